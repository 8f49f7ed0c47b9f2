package gallalix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from http(s) and file URIs off the main thread and hands them back on it. A video
 * file gives its first frame, as a thumbnail.
 */
public final class ImageLoaderHelper {

    /** How an image view shows while its image loads. */
    public static final class Options {
        final int placeholderResId;

        /** placeholderResId 0 leaves the view as it is. */
        public Options(int placeholderResId) {
            this.placeholderResId = placeholderResId;
        }
    }

    private static ImageLoaderHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The URI each image view waits for; a recycled view only takes its latest. */
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    private ImageLoaderHelper() {
    }

    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper();
        }
        return instance;
    }

    public static Options defaultOptions() {
        return new Options(0);
    }

    public void loadImage(String uri, Options options, ImageLoadCallback callback) {
        load(uri, null, callback);
    }

    public void displayImage(String uri, ImageView view) {
        displayImage(uri, view, defaultOptions());
    }

    public void displayImage(String uri, ImageView view, Options options) {
        if (options.placeholderResId != 0) {
            view.setImageResource(options.placeholderResId);
        }
        pending.put(view, uri);
        load(uri, view, null);
    }

    private void load(final String uri, final ImageView view, final ImageLoadCallback callback) {
        if (callback != null) {
            callback.onLoadStarted(uri, view);
        }
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = decode(uri);
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final ImageLoadFailure failure = new ImageLoadFailure(error);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(uri, view, result, failure, callback);
                    }
                });
            }
        });
    }

    private static Bitmap decode(String uri) throws IOException {
        String type = URLConnection.guessContentTypeFromName(uri);
        if (uri.startsWith("file://") && type != null && type.startsWith("video/")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri.substring("file://".length()));
                return retriever.getFrameAtTime(0);
            } finally {
                retriever.release();
            }
        }
        try (InputStream in = new URL(uri).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private void deliver(String uri, ImageView view, Bitmap bitmap, ImageLoadFailure failure,
            ImageLoadCallback callback) {
        if (view != null) {
            if (!uri.equals(pending.get(view))) {
                return;
            }
            pending.remove(view);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
        if (callback != null) {
            if (bitmap != null) {
                callback.onLoadComplete(uri, view, bitmap);
            } else {
                callback.onLoadFailed(uri, view, failure);
            }
        }
    }
}
