/*
 * Stand-in for the analytics service's event reporter (no analytics service here): each event
 * is written to the log under the tag "Statistics" and sent nowhere.
 */
package gallalix;

import android.content.Context;

import org.json.JSONObject;

public final class Statistics {

    private Statistics() {
    }

    public static void reportEvent(Context context, String key, String value) {
        android.util.Log.i("Statistics", key + "=" + value);
    }

    public static void report(Context context, String key, String value) {
        android.util.Log.i("Statistics", key + "=" + value);
    }

    public static void reportJson(Context context, String key, JSONObject value) {
        android.util.Log.i("Statistics", key + "=" + value);
    }
}
