/*
 * Records when the app first started and how often it launched, in the "usage_times" preferences,
 * and answers whether the first day of use is still running.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * First start time and launch count. Until the first day of use is over, the ad set-up uses the
 * built-in placement ids.
 */
public final class UsageTimes {
    /**
     * 86,400,000 ms.
     */
    static final long FIRST_DAY_MILLIS = 24L * 60 * 60 * 1000;

    private UsageTimes() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("usage_times", Context.MODE_PRIVATE);
    }

    /** Stores the first start time only once. */
    public static void recordStart(Context context, long time) {
        // Whether the key exists decides, not its value, so a stored first start of 0 is still
        // kept.
        if (!prefs(context).contains("first_start")) {
            prefs(context).edit().putLong("first_start", time).apply();
        }
    }

    public static void recordLaunch(Context context, long time) {
        SharedPreferences prefs = prefs(context);
        // Reads and increments in one edit: a count of 4 becomes 5, and last_launch is set to
        // time.
        prefs.edit().putInt("launch_count", prefs.getInt("launch_count", 0) + 1).putLong("last_launch", time).apply();
    }

    public static boolean shouldUseDefaultPlacements(Context context) {
        // With no first start stored, the default is now, so the answer is true.
        long firstStart = prefs(context).getLong("first_start", System.currentTimeMillis());
        // Example: a first start at time T gives true at T plus 23 hours and false at T plus 25
        // hours.
        return System.currentTimeMillis() - firstStart < FIRST_DAY_MILLIS;
    }
}
