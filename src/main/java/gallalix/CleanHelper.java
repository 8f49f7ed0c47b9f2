/*
 * Asks ActivityManager to kill the package's background processes. This needs the
 * KILL_BACKGROUND_PROCESSES permission and leaves foreground processes running.
 */
package gallalix;

import android.app.ActivityManager;
import android.content.Context;

public final class CleanHelper {

    private CleanHelper() {
    }

    /** Stops the background processes of the package. */
    public static void clean(Context context, String pkg) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(pkg);
    }
}
