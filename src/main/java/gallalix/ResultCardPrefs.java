/*
 * Writes result-card settings into their own private preferences file, "result_card_info", which
 * getPrefs opens once and then reuses. Every public method except getResultShowTime saves through
 * EditorCompat.applyOrCommit. getResultShowTime reads back the time that saveResultShowTime
 * stores. Several keys are composed from arguments, so any reader must rebuild them the same way.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

import com.duapps.cleanmaster.DCApp;

public class ResultCardPrefs {
    private static SharedPreferences prefs = null;

    private static SharedPreferences getPrefs(Context context) {
        // The first caller's context opens the file, and every later call reuses that handle
        // whatever context it passes.
        if (prefs == null) {
            prefs = context.getSharedPreferences("result_card_info", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void setCloudSort(Context context, String valueString) {
        EditorCompat.applyOrCommit(getPrefs(context).edit().putString("cloud_sort", valueString));
    }

    public static void setSwitch(Context context, String key, boolean value) {
        // The key is the given name plus "_switch", so "trash" is stored as "trash_switch".
        EditorCompat.applyOrCommit(getPrefs(context).edit().putBoolean(key + "_switch", value));
    }

    public static void setRateTrashSize(Context context, int size) {
        EditorCompat.applyOrCommit(getPrefs(context).edit().putInt("rate_trash_size", size));
    }

    public static void setRateTrashTime(Context context, int time) {
        EditorCompat.applyOrCommit(getPrefs(context).edit().putInt("rate_trash_time", time));
    }

    public static void setAdTrashFirst(Context context, int time) {
        EditorCompat.applyOrCommit(getPrefs(context).edit().putInt("ad_trash_first", time));
    }

    public static void saveResultShowTime(Context context) {
        EditorCompat.applyOrCommit(getPrefs(context).edit().putLong("result_show_time", System.currentTimeMillis()));
    }

    public static long getResultShowTime(Context context) {
        // Returns 0 until saveResultShowTime has stored the current time.
        return getPrefs(context).getLong("result_show_time", 0);
    }

    public static void setAdTotal(Context context, String type, String valueString, int trashTotal) {
        SharedPreferences sp = getPrefs(context);
        // Joins the parts with underscores, so type "trash" and value "v2" give the key
        // "ad_total_trash_v2".
        String key = "ad_total_" + type + "_" + valueString;
        EditorCompat.applyOrCommit(sp.edit().putInt(key, trashTotal));
    }

    public static void setAdTrashCount(Context context, String type, int trashCount) {
        SharedPreferences sp = getPrefs(context);
        // The key is "ad_t_" plus the type, for example "ad_t_trash".
        String key = "ad_t_" + type;
        EditorCompat.applyOrCommit(sp.edit().putInt(key, trashCount));
    }

    public static void setLastCleanDefault(boolean opend) {
        // Takes no context, so the file is opened through the application instance when it is not
        // cached yet.
        EditorCompat.applyOrCommit(getPrefs(DCApp.getInstance()).edit().putBoolean("lastclean_default", opend));
    }

}
