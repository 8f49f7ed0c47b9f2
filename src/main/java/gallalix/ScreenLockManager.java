/*
 * At module start, copies the stored lock-hook switch from the saver settings into the shared
 * config sync.
 */
package gallalix;

import android.content.Context;

/**
 * Lock-screen module start: applies the stored default switch once the module is up.
 */
public final class ScreenLockManager {
    private final Context context;

    /**
     * Only the application context is kept, so a passed activity is not held here.
     */
    private ScreenLockManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call builds a new instance; the instances share no state.
     */
    public static ScreenLockManager getInstance(Context context) {
        return new ScreenLockManager(context);
    }

    public void init() {
        ConfigSync.getInstance(context).setSyslockHookSwitch(ScreenSaverConfig.getInstance(context).isLsSyslockHookSw());
    }
}
