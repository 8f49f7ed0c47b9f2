/*
 * Stand-in for the push-screen SDK (no push service here): it keeps its set-up and never
 * triggers a screen.
 */
package gallalix;

import android.app.Application;
import android.content.Context;

import java.util.List;

public final class PushManager {
    private static PushManager instance;

    private RunningAppLister appLister;
    private ScreenStrategy screenStrategy;
    private List<PushScreen> screens;
    private PushCallback callback;

    private PushManager() {
    }

    public static void configure(boolean debug, boolean test) {
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public static void start(Application application) {
    }

    public void setAppLister(RunningAppLister lister) {
        appLister = lister;
    }

    public void setScreenStrategy(ScreenStrategy strategy) {
        screenStrategy = strategy;
    }

    public void setScreens(List<PushScreen> list) {
        screens = list;
    }

    public void setCallback(PushCallback cb) {
        callback = cb;
    }
}
