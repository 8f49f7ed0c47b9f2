/*
 * Moves the stored last_launch time into previous_launch and stores the new time as last_launch,
 * both in the launch_stats preferences. On the first call, previous_launch becomes 0.
 */
package gallalix;

import android.content.Context;

/**
 * The time of the latest launch and of the one before it.
 */
public final class AppLaunchStats {

    private AppLaunchStats() {
    }

    public static void record(Context context, long time) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("launch_stats", Context.MODE_PRIVATE);
        prefs.edit().putLong("previous_launch", prefs.getLong("last_launch", 0)).putLong("last_launch", time).apply();
    }
}
