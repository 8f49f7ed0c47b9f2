/*
 * Starts the swipe window and gives access to it. init builds the singleton and loads slot ids;
 * start then creates the window on the main thread and shows the edge triggers when the stored
 * flag is on. The window is kept in swipeWindowManager and reused by later starts, configuration
 * changes and settings opening. init must come first; before it, start and onConfigurationChanged
 * do nothing.
 */
package gallalix;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the swipe window: DCApp hands it the slot-id config and starts it. One flag,
 * "enabled" in the preferences file "swipe", says whether swipe is on.
 */
public final class SwipeManager {
    private static SwipeManager instance;
    private static String environment;

    private final Context context;
    /**
     * Main-thread handler, because the window and its views are created and changed on that
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first posted start task has run.
     */
    private SwipeWindowManager swipeWindowManager;

    private SwipeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Loads the slot ids of the build's set (online or offline). */
    public static synchronized void init(Context context, String sidConfig) {
        // A second init replaces the instance, and a window created by the old one is not carried
        // over.
        instance = new SwipeManager(context);
        SidsConfig.loadSids(instance.context, sidConfig);
        // Offline mode is the opposite of the build's online flag.
        SidsConfig.setOfflineMode(!BuildEnv.online);
    }

    public static SwipeManager getInstance() {
        return instance;
    }

    /**
     * Creates the swipe window on the main thread and shows the edge triggers when swipe is
     * enabled. Calling it again keeps the window and shows the triggers if they are not shown.
     */
    public static void start() {
        // Copied once, so the posted task works on the instance current at the call even if init
        // runs again.
        final SwipeManager manager = instance;
        if (manager == null) {
            return;
        }
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first start creates the window; later ones reuse it.
                if (manager.swipeWindowManager == null) {
                    manager.swipeWindowManager = new SwipeWindowManager(manager.context);
                }
                if (manager.isEnabled()) {
                    manager.swipeWindowManager.showTriggerViews(false);
                }
            }
        });
    }

    public static void setEnvironment(String env) {
        environment = env;
    }

    public static void onConfigurationChanged(Context context, Configuration newConfig) {
        if (instance != null && instance.swipeWindowManager != null) {
            instance.swipeWindowManager.onConfigurationChanged(newConfig);
        }
    }

    public Context getContext() {
        return context;
    }

    /** The swipe window, or null before start has run. */
    public SwipeWindowManager getSwipeWindowManager() {
        return swipeWindowManager;
    }

    public boolean isEnabled() {
        // Off when never stored.
        return context.getSharedPreferences("swipe", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    /** Turns swipe on and starts it. */
    public void enable() {
        // apply updates the in-memory value at once, so the isEnabled check inside start's posted
        // task already sees true.
        context.getSharedPreferences("swipe", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).apply();
        start();
    }

    /** True when swipe is on and at least one side has edge triggers. */
    public boolean isTriggerEnabled() {
        SmartSettingsManager settings = SmartSettingsManager.getInstance();
        // Example: swipe on, left trigger off, right trigger on gives true; swipe off gives false
        // whatever the triggers are.
        return isEnabled() && (settings.isLeftTriggerEnabled() || settings.isRightTriggerEnabled());
    }

    /** A system settings screen is opening from the window: the window closes to show it. */
    public void setOpeningSettings(boolean opening) {
        // Does nothing for false, before the window exists, or while the menu is not showing.
        if (opening && swipeWindowManager != null && swipeWindowManager.isMenuShowing()) {
            swipeWindowManager.removeView(true);
        }
    }
}
