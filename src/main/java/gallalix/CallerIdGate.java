/*
 * Singleton gate whose static check combines the ad configuration with the overlay-permission
 * state.
 */
package gallalix;

import android.content.Context;

public final class CallerIdGate {
    private static CallerIdGate INSTANCE = new CallerIdGate();

    public static CallerIdGate getInstance() {
        return INSTANCE;
    }

    /**
     * True only when AdConfig is enabled, CallerSdk has a context, and OverlayChecker reports no
     * overlay permission for it.
     */
    public static boolean isAvailable() {
        if (AdConfig.getInstance().enabled) {
            Context context = CallerSdk.getContext();
            if (context == null || OverlayChecker.getInstance().hasOverlayPermission(context)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
