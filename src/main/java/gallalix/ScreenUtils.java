/*
 * Reports the display's size in pixels from the resources' display metrics, for a given context or
 * for the app's own.
 */
package gallalix;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The size of the screen of the app's own context. */
    public static Point getScreenSize() {
        return getScreenSize(AppContext.get());
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // x is the metrics' widthPixels and y its heightPixels.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        // Builds the whole Point and keeps only x.
        return getScreenSize(context).x;
    }
}
