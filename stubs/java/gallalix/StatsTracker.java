/*
 * Stand-in for the statistics SDK (no analytics service here): each report is written to the
 * log under the tag StatsTracker and sent nowhere.
 */
package gallalix;

import android.content.Context;

public final class StatsTracker {
    private static final StatsTracker instance = new StatsTracker();
    private long installedDuration;

    private StatsTracker() {
    }

    public static StatsTracker getInstance() {
        return instance;
    }

    public void init(Context context, boolean debug) {
    }

    public void setInstalledDuration(long duration) {
        installedDuration = duration;
    }

    public void report(String key, String value) {
        android.util.Log.i("StatsTracker", key + " " + value);
    }
}
