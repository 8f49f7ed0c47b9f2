/*
 * Process-wide holder. init builds it once from the application context, getInstance returns null
 * until then, and start only sets a flag.
 */
package gallalix;

import android.content.Context;

/**
 * The grid's home dialog, shown for the home-dialog sid.
 */
public final class HomeDialogManager {
    private static HomeDialogManager instance;
    private final Context context;
    private boolean started;

    private HomeDialogManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls, whatever their
     * context, change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new HomeDialogManager(context);
        }
    }

    public static HomeDialogManager getInstance() {
        return instance;
    }

    public void start() {
        started = true;
    }
}
