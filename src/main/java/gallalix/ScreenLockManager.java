package gallalix;

import android.content.Context;

/**
 * Lock-screen module start: applies the stored default switch once the module is up.
 */
public final class ScreenLockManager {
    private static ScreenLockManager instance;
    private final Context context;

    private ScreenLockManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenLockManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenLockManager(context);
        }
        return instance;
    }

    public void init() {
        ConfigSync.getInstance(context).setSyslockHookSwitch(ScreenSaverConfig.getInstance(context).isLsSyslockHookSw());
    }
}
