/*
 * Write-only setters for grid settings. Each builds its key from a fixed prefix, adding the sid
 * and, for per-package values, the package name. It then stores the value with its own editor and
 * apply() call, so parsing a whole config issues one write per value.
 */
package gallalix;

import android.content.Context;

/**
 * The grid settings that GridConfigParser writes from the grid config, kept beside the grid's
 * pull bookkeeping in GridPrefs' store. Per-sid values are keyed by sid, per-package values by
 * sid and package.
 */
public final class GridSettings {

    private GridSettings() {
    }

    /**
     * Opens a fresh editor for every value, so writes are not batched.
     */
    private static void putInt(Context context, String key, int value) {
        GridPrefs.prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        GridPrefs.prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Global switches with no sid in the key: every sid reads the same value.
     */
    public static void setShowLocalDetail(Context context, boolean show) {
        putBoolean(context, "local_detail", show);
    }

    public static void setShowCardLocalDetail(Context context, boolean show) {
        putBoolean(context, "card_local_detail", show);
    }

    /** proid_hours is the hours between two grid pulls, the interval GridManager's alarm uses. */
    public static void setProidHours(Context context, int hours) {
        // Delegates instead of storing its own key, so the config value and
        // GridPrefs.getPullIntervalHours read one entry.
        GridPrefs.setPullIntervalHours(context, hours);
    }

    public static void setProtectTime(Context context, int hours) {
        putInt(context, "protect_time", hours);
    }

    public static void setNewUserProtectTime(Context context, int sid, int hours) {
        putInt(context, "new_user_protect_time_" + sid, hours);
    }

    public static void setProtectTimestamp(Context context, int sid, long timestamp) {
        // Stored as a long, unlike the hour counts beside it.
        GridPrefs.prefs(context).edit().putLong("protect_timestamp_" + sid, timestamp).apply();
    }

    public static void setEnterOrganicAd(Context context, int sid, int value) {
        putInt(context, "enter_organic_ad_" + sid, value);
    }

    public static void setEnterOrganicNoneAd(Context context, int sid, int value) {
        putInt(context, "enter_organic_none_ad_" + sid, value);
    }

    public static void setDetailOrganicAd(Context context, int sid, int value) {
        putInt(context, "detail_organic_ad_" + sid, value);
    }

    public static void setDetailOrganicNoneAd(Context context, int sid, int value) {
        putInt(context, "detail_organic_none_ad_" + sid, value);
    }

    /** section is fun, ext or detail; kind is oragin or oragin_none. */
    public static void setOrganicSwitch(Context context, String section, String kind, boolean on) {
        // The key is just section and kind joined by an underscore, for example "fun" and "oragin"
        // give "fun_oragin".
        putBoolean(context, section + "_" + kind, on);
    }

    public static void setShowType(Context context, int sid, int showType) {
        putInt(context, "show_type_" + sid, showType);
    }

    public static void setGridCount(Context context, int sid, int count) {
        putInt(context, "grid_count_" + sid, count);
    }

    public static void setPictureSwitch(Context context, int sid, boolean on) {
        putBoolean(context, "picture_switch_" + sid, on);
    }

    public static void setShowTimes(Context context, int sid, String pkg, int times) {
        // Example: sid 2 and package "com.a" give the key "show_times_2_com.a".
        putInt(context, "show_times_" + sid + "_" + pkg, times);
    }

    public static void setShownCount(Context context, int sid, String pkg, int count) {
        putInt(context, "shown_count_" + sid + "_" + pkg, count);
    }

    public static void setShowLauncher(Context context, int sid, String pkg, boolean show) {
        putBoolean(context, "launcher_" + sid + "_" + pkg, show);
    }

    public static void setSdkApi(Context context, int sid, String pkg, int sdkApi) {
        putInt(context, "sdkapi_" + sid + "_" + pkg, sdkApi);
    }
}
