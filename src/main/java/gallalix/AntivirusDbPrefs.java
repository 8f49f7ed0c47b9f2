/*
 * Stores and reads integers in the private preferences file "antivirus_sdk_db_prefs". getPrefs
 * opens that file once and keeps the handle, and writes go through EditorCompat.applyOrCommit.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 杀毒sdk数据缓存类。
 */
public class AntivirusDbPrefs {

    private static SharedPreferences prefs = null;

    public static void saveInt(Context context, String key, int value) {
        EditorCompat.applyOrCommit(getPrefs(context).edit().putInt(key, value));
    }

    public static int loadInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        // The first caller's context opens the file, and every later call reuses that handle
        // whatever context it passes.
        if (prefs == null) {
            prefs = context.getSharedPreferences("antivirus_sdk_db_prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
