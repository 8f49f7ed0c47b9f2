package gallalix;

import android.content.Context;

import com.duapps.cleanmaster.DCApp;

/**
 * The last config body received on each channel, as it came.
 */
public final class ConfigStore {

    private ConfigStore() {
    }

    public static void save(String channel, String json) {
        DCApp.getInstance().getSharedPreferences("config_store", Context.MODE_PRIVATE).edit().putString(channel, json).apply();
    }

    public static String get(String channel) {
        return DCApp.getInstance().getSharedPreferences("config_store", Context.MODE_PRIVATE).getString(channel, null);
    }
}
