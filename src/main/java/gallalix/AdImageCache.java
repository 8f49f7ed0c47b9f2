/*
 * Configures the shared image loader once, with a disk cache under the app cache dir, and returns
 * that singleton on every call.
 */
package gallalix;

import android.content.Context;

import java.io.File;

public class AdImageCache {
    private static boolean initialized = false;
    private static boolean enabled = true;

    private static void initImageLoader(Context context) {
        File imageCacheDir = CacheDirUtils.getCacheDir(context, "dianxin/imagecache/");
        // 10 * 1024 * 1024 caps the disk cache at 10485760 bytes, i.e. 10 MiB.
        ImageLoaderConfig config = new ImageLoaderConfigBuilder(context)
                .diskCacheSize(10 * 1024 * 1024)
                .diskCache(new FileDiskCache(imageCacheDir))
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static ImageLoader getImageLoader(Context context) {
        if (enabled) {
            if (!initialized) {
                synchronized (AdImageCache.class) {
                    // Checked again under the class lock so two threads that both pass the outer
                    // test don't both run init; the context is only used by this first call.
                    if (enabled && !initialized) {
                        initImageLoader(context);
                        initialized = true;
                    }
                }
            }
        }

        return ImageLoader.getInstance();
    }
}
