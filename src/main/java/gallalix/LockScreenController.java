/*
 * Reads and writes one boolean, false by default, in the private "lock_screen" store. getInstance
 * builds a new controller on every call, but all of them use the same SharedPreferences file, so a
 * value set through one is seen by all.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the lock-screen saver is on.
 */
public final class LockScreenController {
    private final SharedPreferences prefs;

    private LockScreenController(Context context) {
        // The application context is used so a controller never holds an activity.
        prefs = context.getApplicationContext().getSharedPreferences("lock_screen", Context.MODE_PRIVATE);
    }

    public static LockScreenController getInstance(Context context) {
        return new LockScreenController(context);
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
    }
}
