/*
 * Each request first checks the memory cache. On a miss it runs load on TaskRunner, which turns a
 * local video into a frame, reads the disk cache, or fetches and decodes the bytes, then fills
 * both caches. The result is posted back to the main thread. For views, the targets map remembers
 * which URI each view last asked for, so a late result for an older URI is dropped instead of
 * overwriting a reused view.
 */
package gallalix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

/**
 * Loads images from an http(s) URL or a file into ImageViews on TaskRunner, with a memory cache
 * and the disk cache of its config; each call's DisplayOptions say which caches to use and what
 * the view shows while loading, on failure and for an empty URI. A local video file gives its
 * first frame, as a thumbnail.
 */
public final class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static ImageLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Capacity is counted in bitmap bytes, 4,194,304 in all. A 1000×1000 ARGB_8888 bitmap is
     * 4,000,000 bytes and so nearly fills it, and least recently used entries are evicted first.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The URI each view waits for: a view reused for another URI drops the older result. */
    private final Map<ImageView, String> targets = new WeakHashMap<>();
    /**
     * Volatile so worker threads in load see a config set later by init on another thread.
     */
    private volatile ImageLoaderConfig config;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** Only the first config counts. */
    public synchronized void init(ImageLoaderConfig config) {
        if (this.config == null) {
            this.config = config;
        }
    }

    public void displayImage(String uri, ImageView view) {
        displayImage(uri, view, new DisplayOptionsBuilder().build());
    }

    /** Call on the main thread. */
    public void displayImage(final String uri, final ImageView view, final DisplayOptions options) {
        // Cleared first, so a load still running for this view's previous URI is dropped even when
        // the new URI is empty or already cached.
        synchronized (targets) {
            targets.remove(view);
        }
        if (TextUtils.isEmpty(uri)) {
            showResource(view, options.imageForEmptyUri);
            return;
        }
        // Memory entries are keyed by URI alone, so a hit returns whatever bitmap config and
        // decoding options the first load used.
        Bitmap cached = options.cacheInMemory ? memoryCache.get(uri) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // A zero imageOnLoading leaves the view's current image in place while loading.
        showResource(view, options.imageOnLoading);
        synchronized (targets) {
            targets.put(view, uri);
        }
        loadAsync(uri, options, new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) {
                synchronized (targets) {
                    // Drops the result if the view was retargeted in the meantime. If the same URI
                    // was requested twice, the first result removes the entry and the second is
                    // then dropped.
                    if (!uri.equals(targets.get(view))) {
                        return;
                    }
                    targets.remove(view);
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    showResource(view, options.imageOnFail);
                }
            }
        });
    }

    /** Loads the image for no view; the callback hears how it went, on the main thread. */
    public void loadImage(final String uri, final DisplayOptions options, final ImageLoadCallback callback) {
        // Reported before the load is queued; this method never calls onLoadCancelled.
        callback.onLoadStarted(uri, null);
        loadAsync(uri, options, new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) {
                if (bitmap != null) {
                    callback.onLoadComplete(uri, null, bitmap);
                } else {
                    // Every failure, a read error or data that is not an image, arrives here with
                    // a null cause.
                    callback.onLoadFailed(uri, null, new ImageLoadFailure(null));
                }
            }
        });
    }

    /** Loads on TaskRunner and hands the bitmap, or null, to the main thread. */
    private void loadAsync(final String uri, final DisplayOptions options, final Consumer<Bitmap> onMain) {
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, options);
                // The decode runs off the main thread, but onMain always runs on the main looper,
                // where views may be touched.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onMain.accept(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap load(String uri, DisplayOptions options) {
        ImageLoaderConfig cfg = config;
        // The disk cache is used only for http(s) URIs, when the options ask for it and init has
        // supplied a config. Before init, nothing is cached on disk.
        FileDiskCache disk = options.cacheOnDisk && cfg != null && isRemote(uri) ? cfg.diskCache : null;
        try {
            // Checked first, so video thumbnails bypass both caches and are extracted again on
            // every request.
            if (isLocalVideo(uri)) {
                return videoFrame(uri);
            }
            byte[] data = disk == null ? null : disk.get(uri);
            boolean fromDisk = data != null;
            if (data == null) {
                data = fetch(uri);
            }
            BitmapFactory.Options decoding = options.decodingOptions != null
                    ? options.decodingOptions : new BitmapFactory.Options();
            // When the caller supplies decodingOptions, this sets inPreferredConfig on that same
            // object.
            decoding.inPreferredConfig = options.bitmapConfig;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decoding);
            if (bitmap == null) {
                Log.w(TAG, "not an image: " + uri);
                return null;
            }
            // Only freshly fetched bytes that decoded to a bitmap reach the disk cache, so data
            // that is not an image is never stored there.
            if (disk != null && !fromDisk) {
                disk.put(uri, data, cfg.diskCacheSize);
            }
            if (options.cacheInMemory) {
                memoryCache.put(uri, bitmap);
            }
            return bitmap;
        } catch (IOException e) {
            Log.w(TAG, "cannot load " + uri + ": " + e);
            return null;
        }
    }

    private static boolean isLocalVideo(String uri) {
        String type = URLConnection.guessContentTypeFromName(uri);
        return !isRemote(uri) && type != null && type.startsWith("video/");
    }

    private static Bitmap videoFrame(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A "file:" URI is reduced to its path; anything else is passed to the retriever
            // unchanged.
            retriever.setDataSource(uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            Log.w(TAG, "no frame in " + uri + ": " + e);
            return null;
        } finally {
            // Runs on both the success and failure paths so the retriever is always released.
            try {
                retriever.release();
            } catch (IOException e) {
                Log.w(TAG, "cannot release the retriever: " + e);
            }
        }
    }

    private static boolean isRemote(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    private static byte[] fetch(String uri) throws IOException {
        if (!isRemote(uri)) {
            // Any URI that is not http(s) is treated as a file, either a "file:" URI or a bare
            // path.
            String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
            try (InputStream in = new FileInputStream(path)) {
                return StreamUtils.readBytes(in);
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // Only 200 counts as success. Any other status, such as 404, becomes IOException("HTTP
            // 404"), which load logs and turns into null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                return StreamUtils.readBytes(in);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void showResource(ImageView view, int resId) {
        // A resource id of 0 means no image was configured, and the view is left unchanged.
        if (resId != 0) {
            view.setImageResource(resId);
        }
    }
}
