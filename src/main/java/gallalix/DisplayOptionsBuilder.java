/*
 * Collects image display settings through chained setters, and each build() call takes a snapshot
 * of the current values as a new DisplayOptions.
 */
package gallalix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Builds DisplayOptions. An image id of 0 leaves the view as it is.
 */
public final class DisplayOptionsBuilder {
    /**
     * 0 means no image for this state.
     */
    int imageOnLoading;
    int imageOnFail;
    int imageForEmptyUri;
    boolean cacheInMemory;
    /**
     * Both caches are off unless turned on.
     */
    boolean cacheOnDisk;
    /**
     * Full 32-bit colour unless changed.
     */
    Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * Null unless set. The same instance is shared by every DisplayOptions built afterwards.
     */
    BitmapFactory.Options decodingOptions;

    public DisplayOptionsBuilder imageOnLoading(int resId) {
        imageOnLoading = resId;
        return this;
    }

    public DisplayOptionsBuilder imageOnFail(int resId) {
        imageOnFail = resId;
        return this;
    }

    public DisplayOptionsBuilder imageForEmptyUri(int resId) {
        imageForEmptyUri = resId;
        return this;
    }

    public DisplayOptionsBuilder cacheInMemory(boolean cache) {
        cacheInMemory = cache;
        return this;
    }

    public DisplayOptionsBuilder cacheOnDisk(boolean cache) {
        cacheOnDisk = cache;
        return this;
    }

    public DisplayOptionsBuilder bitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    public DisplayOptionsBuilder decodingOptions(BitmapFactory.Options options) {
        decodingOptions = options;
        return this;
    }

    /**
     * The builder can be reused, and changes made after this call do not affect the options
     * already built.
     */
    public DisplayOptions build() {
        return new DisplayOptions(this);
    }
}
