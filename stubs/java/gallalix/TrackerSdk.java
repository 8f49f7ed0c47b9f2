/*
 * Stand-in for the tracking SDK (no analytics service here): nothing is sent.
 */
package gallalix;

import android.content.Context;

public final class TrackerSdk {

    private TrackerSdk() {
    }

    public static void init(Context context, boolean debug) {
        android.util.Log.i("TrackerSdk", "init");
    }
}
