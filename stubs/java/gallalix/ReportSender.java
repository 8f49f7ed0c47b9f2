/*
 * Stand-in for the grid's event report service (no analytics server here): each event is
 * written to the log under the tag ReportSender and sent nowhere.
 */
package gallalix;

import android.content.Context;

import org.json.JSONObject;

public final class ReportSender {

    private ReportSender() {
    }

    public static void report(Context context, String event, JSONObject content) {
        android.util.Log.i("ReportSender", event + " " + content);
    }
}
