/*
 * init stores the application context of the given context in a static field.
 */
package gallalix;

import android.content.Context;

/**
 * Start point of the app's monitors.
 */
public final class AppMonitor {
    private static Context context;

    private AppMonitor() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
