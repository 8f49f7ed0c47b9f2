/*
 * Thin accessors over the private "shell_scene" preferences. They hold one restart time, plus a
 * click time and a click entry per package, under "click_time_" and "click_entry_" followed by the
 * package name.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The scene triggers' stored state: when the periodic check restarts, and the recommend dialogs'
 * clicks by package.
 */
public final class SceneStore {

    private SceneStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shell_scene", Context.MODE_PRIVATE);
    }

    public static long getPeriodTaskRestartTime(Context context) {
        // Returns 0 when the time was never set.
        return prefs(context).getLong("period_task_restart_time", 0);
    }

    public static void setPeriodTaskRestartTime(Context context, long time) {
        prefs(context).edit().putLong("period_task_restart_time", time).apply();
    }

    /**
     * Each setter applies its own edit. apply writes in the background, while reads see the new
     * value from memory at once.
     */
    public static void setClickTime(Context context, String pkg, long time) {
        prefs(context).edit().putLong("click_time_" + pkg, time).apply();
    }

    public static String getClickEntry(Context context, String pkg) {
        // Returns null when no entry was stored for the package.
        return prefs(context).getString("click_entry_" + pkg, null);
    }

    public static void setClickEntry(Context context, String pkg, String entry) {
        prefs(context).edit().putString("click_entry_" + pkg, entry).apply();
    }

    public static void clearClick(Context context, String pkg) {
        // Removes both per-package keys in one edit, so they never end up half cleared.
        prefs(context).edit().remove("click_time_" + pkg).remove("click_entry_" + pkg).apply();
    }
}
