/*
 * loadConfig parses the stored JSON on every call and copies one scene's entry into a SceneConfig.
 * canCheckScene builds on loadConfig. canShowScene ignores the scene and only asks the platform
 * whether notifications are enabled.
 */
package gallalix;

import android.app.NotificationManager;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the scene config that AppContextProvider.applyConfig keeps (the NOTIFY channel's body):
 * {"battery_sharpdec": {"enabled": true, "intervalHours": 6, "threshold": 1, "checkInstalled": true}, ...}
 * keyed by SceneType.key.
 */
public final class SceneConfigLoader {

    private SceneConfigLoader() {
    }

    /** The scene's config, or null when the config does not name the scene. */
    public static SceneConfig loadConfig(Context context, SceneType type) {
        // A null context, no stored config, a missing scene key or a value that is not an object
        // all give null.
        if (context == null) {
            return null;
        }
        String json = AppContextProvider.getConfigJson(context);
        if (json == null) {
            return null;
        }
        try {
            // optJSONObject returns null for a key that is absent or whose value is not an object,
            // so {"battery_sharpdec": true} is treated as if the scene were not named.
            JSONObject item = new JSONObject(json).optJSONObject(type.key);
            if (item == null) {
                return null;
            }
            SceneConfig config = new SceneConfig();
            // Missing fields fall back: enabled and checkInstalled to false, and the numbers to
            // -1. optInt also accepts numeric strings, so "6" reads as 6.
            config.enabled = item.optBoolean("enabled", false);
            config.checkInstalled = item.optBoolean("checkInstalled", false);
            config.intervalHours = item.optInt("intervalHours", -1);
            config.threshold = item.optInt("threshold", -1);
            return config;
        } catch (JSONException e) {
            Log.w("DuScene", "bad scene config: " + e.getMessage());
            return null;
        }
    }

    /** Whether the config switches the scene on. */
    public static boolean canCheckScene(Context context, SceneType type) {
        SceneConfig config = loadConfig(context, type);
        // No config means the scene is off.
        return config != null && config.enabled;
    }

    /** Whether the app may post notifications at all. */
    public static boolean canShowScene(Context context, SceneType type) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the app-wide block is checked here; the channel's own setting is not.
        return nm != null && nm.areNotificationsEnabled();
    }
}
