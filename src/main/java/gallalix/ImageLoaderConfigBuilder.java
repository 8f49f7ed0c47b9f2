/*
 * Fluent builder whose defaults are no disk cache and a 10 MiB disk-cache limit. The context
 * argument is not stored.
 */
package gallalix;

import android.content.Context;

/**
 * Builds ImageLoaderConfig. Without a disk cache, images are cached in memory only.
 */
public final class ImageLoaderConfigBuilder {
    private FileDiskCache diskCache;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes unless diskCacheSize is called; the limit matters only
     * once a disk cache is also set.
     */
    private int diskCacheSize = 10 * 1024 * 1024;

    public ImageLoaderConfigBuilder(Context context) {
    }

    public ImageLoaderConfigBuilder diskCacheSize(int bytes) {
        diskCacheSize = bytes;
        return this;
    }

    public ImageLoaderConfigBuilder diskCache(FileDiskCache cache) {
        diskCache = cache;
        return this;
    }

    public ImageLoaderConfig build() {
        return new ImageLoaderConfig(diskCache, diskCacheSize);
    }
}
