package gallalix;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Entry point of the swipe window: DCApp hands it the slot-id config and starts it.
 */
public final class SwipeManager {
    private static SwipeManager instance;
    private static String environment;

    private final Context context;
    private final String sidConfig;

    private SwipeManager(Context context, String sidConfig) {
        this.context = context.getApplicationContext();
        this.sidConfig = sidConfig;
    }

    public static synchronized void init(Context context, String sidConfig) {
        instance = new SwipeManager(context, sidConfig);
    }

    public static SwipeManager getInstance() {
        return instance;
    }

    public static void start() {
    }

    public static void setEnvironment(String env) {
        environment = env;
    }

    public static void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return context.getSharedPreferences("swipe", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    public void enable() {
        context.getSharedPreferences("swipe", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).apply();
    }
}
