/*
 * Lazily created singleton that fetches AdImageCache's ImageLoader once, using the application
 * context. display passes its arguments straight through, so ImageLoader's threading and caching
 * rules apply.
 */
package gallalix;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows ad icons through the shared ImageLoader that AdImageCache sets up.
 */
public final class IconLoader {
    private static IconLoader instance;
    private final ImageLoader imageLoader;

    private IconLoader(Context context) {
        imageLoader = AdImageCache.getImageLoader(context);
    }

    public static synchronized IconLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton holds no activity.
            instance = new IconLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void display(String url, ImageView view, DisplayOptions options) {
        imageLoader.displayImage(url, view, options);
    }
}
