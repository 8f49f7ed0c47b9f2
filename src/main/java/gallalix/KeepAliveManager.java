/*
 * Eager singleton that writes to the "keep_alive" store of DCApp's instance, not of a context
 * passed in.
 */
package gallalix;

import android.content.Context;

import com.duapps.cleanmaster.DCApp;

/**
 * Records each heartbeat of the 12-hour alarm: when the last one came and how many there were.
 */
public final class KeepAliveManager {
    private static final KeepAliveManager instance = new KeepAliveManager();

    private KeepAliveManager() {
    }

    public static KeepAliveManager getInstance() {
        return instance;
    }

    public void onAlive() {
        android.content.SharedPreferences prefs = DCApp.getInstance().getSharedPreferences("keep_alive", Context.MODE_PRIVATE);
        // Reads the old count and writes count + 1 together with the current time in one apply;
        // the first call stores 1.
        prefs.edit().putLong("last_alive", System.currentTimeMillis())
                .putInt("alive_count", prefs.getInt("alive_count", 0) + 1).apply();
    }
}
