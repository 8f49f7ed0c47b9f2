/*
 * Maps the CallCardUtils counter to a call-card style, key 0 to ThemeDefault and key 1 to ThemeA,
 * and applies or reads that style. applyCurrentTheme and applyDefaultTheme overlay the style on a
 * context's theme with force set. obtainThemeAttrs reads two attributes from the style.
 */
package gallalix;

import android.content.Context;
import android.content.res.TypedArray;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.util.LinkedHashMap;

public final class ThemeHelper {
    private static LinkedHashMap themeMap = new LinkedHashMap();

    static {
        themeMap.put(Integer.valueOf(0), Integer.valueOf(R.style.ThemeDefault));
        themeMap.put(Integer.valueOf(1), Integer.valueOf(R.style.ThemeA));
    }

    private static int currentThemeId() {
        CallCardUtils.getInstance();
        // getCounter must return 0 or 1. Any other key gets null from the map, and unboxing that
        // null throws NullPointerException.
        return ((Integer) themeMap.get(Integer.valueOf(CallCardUtils.getCounter()))).intValue();
    }

    public static void applyCurrentTheme(Context context) {
        if (context != null) {
            context.getTheme().applyStyle(currentThemeId(), true);
        }
    }

    /**
     * Reads exactly two entries of attrs and types. Type 333 gives a resource id, 444 gives a
     * color, and anything else leaves 0. The result is null only for a null context, and on an
     * exception the partly filled array is returned.
     */
    public static int[] obtainThemeAttrs(Context context, int[] attrs, int[] types) {
        int[] ret = null;
        if (context != null) {
            try {
                ret = new int[2];
                TypedArray styles = context.obtainStyledAttributes(currentThemeId(), attrs);
                for (int i = 0; i < 2; i++) {
                    switch (types[i]) {
                        case 333: // int
                            ret[i] = styles.getResourceId(i, 0);
                            break;
                        case 444: // color
                            ret[i] = styles.getColor(i, 0);
                            break;
                    }
                }
                styles.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static void applyDefaultTheme(Context context) {
        if (context != null) {
            context.getTheme().applyStyle(((Integer) themeMap.get(Integer.valueOf(0))).intValue(), true);
        }
    }
}
