/*
 * Stores the config and starts the scene part. init registers a battery stats provider with
 * ServiceLocator, then starts the battery monitor and the scene notifier. applyConfig stores the
 * NOTIFY body in the scene_config preferences and reloads the notifier's scenes when it is
 * checking. getConfigJson reads that body back. init must run first: without a config, getContext
 * returns null and applyConfig drops the body.
 */
package gallalix;

import android.content.Context;

/**
 * Start of the result and scene part, with its config.
 */
public final class AppContextProvider {
    private static AppContextConfig config;
    /**
     * Defaults to true. setOrganic may write it from any thread; volatile makes readers see the
     * latest value.
     */
    private static volatile boolean organic = true;

    private AppContextProvider() {
    }

    /** Starts the scene part: the battery services and the scene checks. */
    public static void init(AppContextConfig cfg) {
        // Must be stored before the getContext call below, which reads it.
        config = cfg;
        Context context = getContext();
        ServiceLocator.getInstance().register(BatteryStatsProvider.class, new BatteryStatsProvider(context));
        BatteryStatusMonitor.getInstance().init();
        SceneNotifier.getInstance().start(context);
    }

    public static Context getContext() {
        return config == null ? null : config.context.getApplicationContext();
    }

    public static void setOrganic(boolean isOrganic) {
        organic = isOrganic;
    }

    /** The NOTIFY channel's body. */
    public static void applyConfig(String json) {
        Context context = getContext();
        if (context != null) {
            context.getSharedPreferences("scene_config", Context.MODE_PRIVATE).edit().putString("config", json).apply();
            // Scenes are reloaded only while the notifier is checking; otherwise the stored body
            // is picked up whenever the scenes are next loaded from preferences.
            if (SceneNotifier.getInstance().isChecking()) {
                SceneNotifier.getInstance().reloadScenes();
            }
        }
    }

    /** The last NOTIFY body, or null. */
    public static String getConfigJson(Context context) {
        return context.getSharedPreferences("scene_config", Context.MODE_PRIVATE).getString("config", null);
    }
}
