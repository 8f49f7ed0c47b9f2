/*
 * Stand-in for the config report service (no server here): each report is written to the log
 * under the tag ConfigReporter and sent nowhere.
 */
package gallalix;

import android.content.Context;

public final class ConfigReporter {

    private ConfigReporter() {
    }

    public static void reportLocal(Context context, String json) {
        android.util.Log.i("ConfigReporter", json);
    }
}
