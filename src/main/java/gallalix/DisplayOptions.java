/*
 * Holds the settings ImageLoader uses for one image. The builder's values are copied once at build
 * time.
 */
package gallalix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * How ImageLoader shows one image: the images for loading, failure and an empty URI, the caches
 * to use and how to decode. Made by DisplayOptionsBuilder.
 */
public final class DisplayOptions {
    final int imageOnLoading;
    final int imageOnFail;
    final int imageForEmptyUri;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final Bitmap.Config bitmapConfig;
    final BitmapFactory.Options decodingOptions;

    /**
     * The builder's values are copied field by field, so later builder calls do not change this
     * object. The same BitmapFactory.Options object is shared, though, not copied.
     */
    DisplayOptions(DisplayOptionsBuilder builder) {
        imageOnLoading = builder.imageOnLoading;
        imageOnFail = builder.imageOnFail;
        imageForEmptyUri = builder.imageForEmptyUri;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        bitmapConfig = builder.bitmapConfig;
        decodingOptions = builder.decodingOptions;
    }
}
