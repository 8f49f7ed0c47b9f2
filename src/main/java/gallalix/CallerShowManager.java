package gallalix;

import android.content.Context;

import com.duapps.cleanmaster.DCApp;

/**
 * Caller-show switch that the periodic check task turns on or off.
 */
public final class CallerShowManager {

    private CallerShowManager() {
    }

    public static void enable() {
        setEnabled(true);
    }

    public static void disable() {
        setEnabled(false);
    }

    private static void setEnabled(boolean enabled) {
        DCApp.getInstance().getSharedPreferences("caller_show", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }
}
