package gallalix;

import android.content.Context;

/**
 * Start of the result and scene part, with its config.
 */
public final class AppContextProvider {
    private static AppContextConfig config;
    private static volatile boolean organic = true;

    private AppContextProvider() {
    }

    public static void init(AppContextConfig cfg) {
        config = cfg;
    }

    public static AppContextConfig getConfig() {
        return config;
    }

    public static Context getContext() {
        return config == null ? null : config.context.getApplicationContext();
    }

    public static void setOrganic(boolean isOrganic) {
        organic = isOrganic;
    }

    public static boolean isOrganic() {
        return organic;
    }

    /** The NOTIFY channel's body. */
    public static void applyConfig(String json) {
        Context context = getContext();
        if (context != null) {
            context.getSharedPreferences("scene_config", Context.MODE_PRIVATE).edit().putString("config", json).apply();
        }
    }
}
