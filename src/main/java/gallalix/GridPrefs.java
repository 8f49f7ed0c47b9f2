/*
 * Static helpers over the private "grid_prefs" SharedPreferences store, which GridSettings shares
 * through prefs(). Every setter writes with apply(), so the new value is readable in memory at
 * once and reaches disk in the background.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The grid's pull bookkeeping: the last data-pipe body, pull times and the pull interval.
 */
public final class GridPrefs {

    private GridPrefs() {
    }

    /**
     * Package-visible so GridSettings writes into the same file; keys chosen there must not clash
     * with the keys used here.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("grid_prefs", Context.MODE_PRIVATE);
    }

    /** -1 until the first pull time is stored. */
    public static long getLastPullTime(Context context) {
        return prefs(context).getLong("last_pull_time", -1);
    }

    public static void setLastPullTime(Context context, long time) {
        prefs(context).edit().putLong("last_pull_time", time).apply();
    }

    public static String getDataPipeBody(Context context) {
        // Returns the empty string when no body has been stored yet.
        return prefs(context).getString("data_pipe_body", "");
    }

    public static void setDataPipeBody(Context context, String body) {
        prefs(context).edit().putString("data_pipe_body", body).apply();
    }

    /**
     * One key per sid, for example sid 3 is stored under "pull_time_3".
     */
    public static void setSidPullTime(Context context, int sid, long time) {
        prefs(context).edit().putLong("pull_time_" + sid, time).apply();
    }

    /** Hours between two pulls; 6 until the grid config gives another. */
    public static int getPullIntervalHours(Context context) {
        // The default applies only while the key is absent. A stored value, even 0, replaces it.
        return prefs(context).getInt("pull_interval_hours", 6);
    }

    /** The grid config's proid_hours. */
    public static void setPullIntervalHours(Context context, int hours) {
        prefs(context).edit().putInt("pull_interval_hours", hours).apply();
    }
}
