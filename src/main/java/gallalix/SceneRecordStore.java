/*
 * Keeps each scene's last show time in the private "scene_record" preferences, under "last_show_"
 * plus the scene key.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When each scene last showed its notification.
 */
public final class SceneRecordStore {

    private SceneRecordStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("scene_record", Context.MODE_PRIVATE);
    }

    public static long getLastShowTime(Context context, SceneType type) {
        // Returns 0, the epoch, when the scene has never shown.
        return prefs(context).getLong("last_show_" + type.key, 0);
    }

    public static void setLastShowTime(Context context, SceneType type, long time) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // time.
        prefs(context).edit().putLong("last_show_" + type.key, time).apply();
    }
}
