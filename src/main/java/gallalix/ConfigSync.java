/*
 * Stores cloud-config settings for the lock-screen module in the private "config_sync" preferences
 * file; every instance reads and writes that same file.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings the lock-screen module takes over from the cloud config.
 */
public final class ConfigSync {
    private final SharedPreferences prefs;

    private ConfigSync(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("config_sync", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new object on each call, which is harmless because all instances share one
     * preferences file.
     */
    public static ConfigSync getInstance(Context context) {
        return new ConfigSync(context);
    }

    /**
     * apply() returns at once and writes to disk in the background.
     */
    public void setSyslockHookSwitch(boolean on) {
        prefs.edit().putBoolean("syslock_hook", on).apply();
    }
}
