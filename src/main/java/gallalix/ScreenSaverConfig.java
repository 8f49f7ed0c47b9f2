/*
 * Reads the lock-screen saver settings from the "screensaver_config" preferences and applies the
 * cloud default switch. applyDefaultSwitchConfig decides the user's group from install time and
 * the organic flag and may turn the saver on. startProtectTimer hands the repeating of that step
 * to TaskScheduler.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

import com.duapps.cleanmaster.DCApp;

/**
 * Lock-screen saver settings. Like swipe and caller show, its default switch comes from the cloud
 * per organic and new-user group ("screensaver" in GlobalConfigs' organ switches), and is applied
 * again each open-protect interval.
 */
public final class ScreenSaverConfig {
    private final SharedPreferences prefs;

    /**
     * Each getInstance builds a new wrapper over the same preferences file, so all instances see
     * the same stored values.
     */
    private ScreenSaverConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("screensaver_config", Context.MODE_PRIVATE);
    }

    public static ScreenSaverConfig getInstance(Context context) {
        return new ScreenSaverConfig(context);
    }

    public boolean isLsSyslockHookSw() {
        // Off when the key was never stored.
        return prefs.getBoolean("ls_syslock_hook_sw", false);
    }

    /** Hours between two applications of the default switch. */
    public int getOpenProtectTime() {
        // Six hours when the key was never stored.
        return prefs.getInt("open_protect_time", 6);
    }

    /** Starts the task that applies the default switch every open-protect interval. */
    public void startProtectTimer() {
        TaskScheduler.scheduleScreenSaverTask();
    }

    public static boolean isOrganicUser(Context context) {
        // The context is not used; the answer comes from GlobalConfigs alone.
        return GlobalConfigs.isOrganUser();
    }

    /** Turns the lock-screen saver on when the cloud switch for this user's group says so. */
    public static void applyDefaultSwitchConfig() {
        DCApp app = DCApp.getInstance();
        // A user counts as new when installed at or after the cloud's "screensaver" timestamp.
        boolean isNew = GlobalConfigs.getInstallTime(app) >= GlobalConfigs.getTimestamp("screensaver");
        if (GlobalConfigs.getOrganSwitch("screensaver", GlobalConfigs.isOrganUser(), isNew)) {
            // Only ever switches the saver on; a false cloud switch leaves the current state as it
            // is.
            LockScreenController.getInstance(app).setEnabled(true);
        }
    }
}
