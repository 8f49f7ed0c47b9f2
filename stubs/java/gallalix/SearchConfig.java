/*
 * Stand-in for the search SDK's config (no search service here). It answers from local
 * preferences: the activation times of the cooperating search apps, which no service reports
 * here, and the search URL prefix of each engine.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

public final class SearchConfig {
    private static SearchConfig instance;
    private final SharedPreferences prefs;

    private SearchConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("search_config", Context.MODE_PRIVATE);
    }

    public static synchronized SearchConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SearchConfig(context);
        }
        return instance;
    }

    /** Apps activated after this time count as cooperating. */
    public long getCheckTime() {
        return prefs.getLong("check_time", 0);
    }

    public long getBatteryActiveTime() {
        return prefs.getLong("battery_active_time", 0);
    }

    public long getBoosterActiveTime() {
        return prefs.getLong("booster_active_time", 0);
    }

    public long getActiveTime(String pkg) {
        return prefs.getLong("active_time_" + pkg, 0);
    }

    /** The URL that a search word is appended to, for the engine's name. */
    public static String getHotWordUrlPrefix(Context context, String engine) {
        if ("bing".equalsIgnoreCase(engine)) {
            return "https://www.bing.com/search?q=";
        }
        if ("yahoo".equalsIgnoreCase(engine)) {
            return "https://search.yahoo.com/search?p=";
        }
        return "https://www.google.com/search?q=";
    }
}
