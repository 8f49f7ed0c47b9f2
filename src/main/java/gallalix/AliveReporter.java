/*
 * Keeps the bookkeeping for active-user reports in the private "alive_report" preferences and
 * sends the reports through StatsTracker. check sends at most one alive report per 24 hours,
 * measured from the time stored under last_alive. report adds one to a count_<type> counter and
 * then sends a JSON body that carries the type. reportUser sends the new-user type along with the
 * deferred deep link and its time, both read from GlobalConfigs.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Active-user reporting. The bookkeeping (when the last daily report went out, whether the new
 * user was reported) is kept here; the reports themselves go to StatsTracker.
 */
public final class AliveReporter {
    /** Report types: 1 daily alive, 2 new user, 3 push screen shown. */
    public static final int TYPE_ALIVE = 1;
    public static final int TYPE_NEW_USER = 2;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; the L keeps the product in long arithmetic.
     */
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final SharedPreferences prefs;

    private AliveReporter(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("alive_report", Context.MODE_PRIVATE);
    }

    public static AliveReporter getInstance(Context context) {
        // Returns a new instance on every call, but all instances read and write the same
        // preferences file, so no instance holds state of its own.
        return new AliveReporter(context);
    }

    /** Sends the daily alive report when a day has passed since the last one. */
    public void check() {
        long now = System.currentTimeMillis();
        // With no stored time the default is 0, so the first call always reports. The time is
        // stored before the report goes out, so a second call within the same day skips. If the
        // clock is moved back, the difference turns negative and the next report is delayed.
        if (now - prefs.getLong("last_alive", 0) >= DAY_MILLIS) {
            prefs.edit().putLong("last_alive", now).apply();
            report(TYPE_ALIVE);
        }
    }

    public void report(int type) {
        prefs.edit().putInt("count_" + type, prefs.getInt("count_" + type, 0) + 1).apply();
        // The body is built by string concatenation; type is an int, so it goes in without quotes.
        StatsTracker.getInstance().report("alive", "{\"type\":" + type + "}");
    }

    /** Reports the new user, with the deferred deep link when one was found. */
    public void reportUser(Context context) {
        String deeplink = GlobalConfigs.getFacebookDeeplink(context);
        long time = GlobalConfigs.getFacebookDeeplinkTime(context);
        StatsTracker.getInstance().report("user", "{\"type\":" + TYPE_NEW_USER + ",\"deeplink\":\""
                + deeplink + "\",\"deeplink_time\":" + time + "}");
    }
}
