/*
 * Immutable pair handed once to ImageLoader.init. diskCache may be null, and diskCacheSize is
 * passed on every disk-cache put.
 */
package gallalix;

/**
 * ImageLoader's set-up: its disk cache and the most bytes that cache keeps. Made by
 * ImageLoaderConfigBuilder.
 */
public final class ImageLoaderConfig {
    final FileDiskCache diskCache;
    final int diskCacheSize;

    ImageLoaderConfig(FileDiskCache diskCache, int diskCacheSize) {
        this.diskCache = diskCache;
        this.diskCacheSize = diskCacheSize;
    }
}
