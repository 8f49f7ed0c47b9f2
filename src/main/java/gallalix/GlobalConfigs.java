/*
 * Central store for app-wide settings kept in the default SharedPreferences, plus the logic that
 * turns some of them into feature decisions. Most methods are getter/setter pairs over a fixed
 * key. Some take a Context and others use DCApp.getInstance(), but every one goes through the
 * single cached instance from getPrefs. Writes use commit, apply or EditorCompat.applyOrCommit
 * depending on the method. The install time from recordInstallTime is compared with stored
 * timestamps in syncFloatSearch and applySwipeDefaultSwitch to split users into new and old;
 * together with the organ flag, this picks which stored switch applies.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.duapps.cleanmaster.DCApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局配置
 */
public class GlobalConfigs {
    private static SharedPreferences prefs = null;

    /**
     * The first call's context opens the default preferences, and every later call reuses that
     * instance whatever context it passes.
     */
    private static SharedPreferences getPrefs(Context ctx) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        }
        return prefs;
    }

    /**************************** Trash **********************************************************/
    public static void setLastCleanedTime(Context ctx, long time) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putLong("mem_trash_last_cleanned_time", time);
        // commit writes synchronously and blocks the caller until the write finishes, unlike the
        // apply calls used elsewhere in this class.
        editor.commit();
    }

    public static long getLastCleanedTime(Context ctx) {
        return getPrefs(ctx).getLong("mem_trash_last_cleanned_time", 0);
    }

    /**
     * Writes each package followed by a comma, so [a, b] is stored as "a,b,". getLastCleanedPkgs
     * splits it back, and String.split drops the trailing empty piece.
     */
    public static void setLastCleanedPkgs(Context ctx, List<String> apps) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        StringBuilder sb = new StringBuilder();
        for (String app : apps) {
            sb.append(app).append(",");
        }
        editor.putString("mem_trash_last_cleanned_pkgs", sb.toString());
        editor.commit();
    }

    public static List<String> getLastCleanedPkgs(Context ctx) {
        // Returns null when nothing was ever saved. An empty saved list is stored as "", which
        // splits into a one-element list holding an empty string.
        String pkgs = getPrefs(ctx).getString("mem_trash_last_cleanned_pkgs", null);
        List<String> apps = null;
        if (pkgs != null) {
            String[] array = pkgs.split(",");
            if (array != null) {
                apps = new ArrayList<String>(Arrays.asList(array));
            }
        }
        return apps;
    }

    public static void setLastScanTime(Context ctx, long time) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putLong("last_scan_time", time);
        editor.commit();
    }

    public static long getLastScanTime(Context ctx) {
        return getPrefs(ctx).getLong("last_scan_time", 0);
    }

    public static void setLastScanNotifyTime(Context ctx, long time) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putLong("last_scan_notify_time", time);
        editor.commit();
    }

    public static long getLastScanNotifyTime(Context ctx) {
        return getPrefs(ctx).getLong("last_scan_notify_time", 0);
    }

    public static boolean isPersonalLanguage(Context ctx) {
        return getPrefs(ctx).getBoolean("presonal_language", false);
    }

    public static void setTrashCleanTotal(Context ctx, long size) {
        EditorCompat.applyOrCommit(getPrefs(ctx).edit().putLong("trash_clean_total", size));
    }

    public static long getTrashCleanTotal(Context ctx) {
        return getPrefs(ctx).getLong("trash_clean_total", 0);
    }

    public static void setRandomTrashCleanDeep(Context ctx) {
        SharedPreferences sp = getPrefs(ctx);
        // nextInt(70) yields 0..69, % 21 folds that to 0..20, and +50 gives 50..70. For example, a
        // draw of 65 gives 65 % 21 = 2, which is stored as 52.
        int deep = new Random().nextInt(70) % 21 + 50;
        EditorCompat.applyOrCommit(sp.edit().putInt("trash_clean_deep", deep));
    }

    public static void setTrashCleanAllDefault(Context ctx, long capacity) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putLong("trash_clean_all_default", capacity);
        editor.commit();
    }

    public static long getTrashCleanAllDefault(Context ctx) {
        return getPrefs(ctx).getLong("trash_clean_all_default", 0);
    }

    public static void setRecommendBooster(Context ctx, long timestamp) {
        EditorCompat.applyOrCommit(getPrefs(ctx).edit().putLong("recommend_booster", timestamp));
    }

    public static long getRecommendBoosterElapsed(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        // Milliseconds since setRecommendBooster stored a time. With nothing stored, the default 0
        // makes the result equal the whole current epoch time.
        return System.currentTimeMillis() - prefs.getLong("recommend_booster", 0);
    }

    public static void setRecommendBattery(Context ctx, long timestamp) {
        EditorCompat.applyOrCommit(getPrefs(ctx).edit().putLong("recommend_battery", timestamp));
    }

    public static long getRecommendBatteryElapsed(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        return System.currentTimeMillis() - prefs.getLong("recommend_battery", 0);
    }

    public static long getRecommendEsFileElapsed(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        // The same elapsed calculation against recommend_es_file, again measured from 0 when the
        // key is unset.
        return System.currentTimeMillis() - prefs.getLong("recommend_es_file", 0);
    }

    public static boolean isPendingUpdate(Context context) {
        return getPrefs(context).getBoolean("pending_update", false);
    }

    public static void setPendingUpdate(Context context, boolean pending) {
        EditorCompat.applyOrCommit(getPrefs(context).edit().putBoolean("pending_update", pending));
    }

    public static int getWizardVersion(Context context) {
        // -1 means no wizard version has been saved yet.
        return getPrefs(context).getInt("wizard_version", -1);
    }

    public static void saveWizardVersion(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Stores the version code PackageHelper reports, which getWizardVersion then returns in
        // place of -1.
        int version = PackageHelper.getInstance().getVersionCode(context, 0);
        EditorCompat.applyOrCommit(prefs.edit().putInt("wizard_version", version));
    }

    public static void setUpdateClick(Context context, boolean clicked) {
        EditorCompat.applyOrCommit(getPrefs(context).edit().putBoolean("update_click", clicked));
    }

    public static boolean isUpdateClick(Context context) {
        return getPrefs(context).getBoolean("update_click", false);
    }

    public static void setLeftOverSize(Context context, long size) {
        EditorCompat.applyOrCommit(getPrefs(context).edit().putLong("left_over_size", size));
    }

    public static int getBatteryScale(Context context) {
        // 100 is returned until setBatteryScale stores a value.
        return getPrefs(context).getInt("battery_scale", 100);
    }

    public static void setBatteryScale(Context context, int scale) {
        getPrefs(context).edit().putInt("battery_scale", scale).apply();
    }

    public static String getStag(Context context) {
        return getPrefs(context).getString("stag", null);
    }

    public static void setStag(Context context, String stag) {
        getPrefs(context).edit().putString("stag", stag).apply();
    }

    /******************************* Common ***************************************************/
    public static long getInstallTime(Context context) {
        return getPrefs(context).getLong("install_time", 0);
    }

    public static void recordInstallTime() {
        SharedPreferences prefs = getPrefs(DCApp.getInstance());
        // The current time is written only when no install time exists, so the first call fixes it
        // and later calls change nothing. Until then, getInstallTime returns 0.
        if (!prefs.contains("install_time")) {
            prefs.edit().putLong("install_time", System.currentTimeMillis()).apply();
        }
    }

    public static String getFacebookDeeplink(Context context) {
        return getPrefs(context).getString("facebook_deeplink", "");
    }

    public static void setFacebookDeeplink(Context context, String deeplink) {
        getPrefs(context).edit().putString("facebook_deeplink", deeplink).apply();
    }

    public static long getFacebookDeeplinkTime(Context context) {
        return getPrefs(context).getLong("facebook_deeplink_time", 0);
    }

    public static void setFacebookDeeplinkTime(Context context, long time) {
        getPrefs(context).edit().putLong("facebook_deeplink_time", time).apply();
    }

    public static int getFacebookDeeplinkCount(Context context) {
        return getPrefs(context).getInt("facebook_deeplink_count", 0);
    }

    public static void setFacebookDeeplinkCount(Context context, int count) {
        getPrefs(context).edit().putInt("facebook_deeplink_count", count).apply();
    }

    public static String getRr(Context context) {
        return getPrefs(context).getString("rr", "");
    }

    public static void setRr(Context context, String rr) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("rr", rr);
        editor.apply();
    }

    public static void setUserState(Context context, int state) {
        getPrefs(context).edit().putInt("user_state", state).apply();
    }

    public static int getUserState() {
        // Reads through the application instance rather than a caller context, and returns -1 when
        // no state was stored.
        return getPrefs(DCApp.getInstance()).getInt("user_state", -1);
    }

    /**
     * 0或负数表示新用户
     */
    public static boolean isNewUser(Context context) {
        // The context argument is not used. An unset state reads as -1, so it also counts as a new
        // user.
        return getUserState() <= 0;
    }

    public static int getLastVersionCode(Context context, int def) {
        return getPrefs(context).getInt("last_version_code", def);
    }

    public static void setLastVersionCode(Context context, int versionCode) {
        getPrefs(context).edit().putInt("last_version_code", versionCode).apply();
    }

    /******************************* Front LP ***************************************************/
    private static final String KEY_FRONT_LP_NOTIFY_LAST_SHOW = "key_front_lp_notify_last_show";

    public static long getFrontLpNotifyLastShow() {
        return getPrefs(DCApp.getInstance()).getLong(KEY_FRONT_LP_NOTIFY_LAST_SHOW, 0);
    }

    public static void setFrontLpNotifyLastShow(long time) {
        getPrefs(DCApp.getInstance()).edit().putLong(KEY_FRONT_LP_NOTIFY_LAST_SHOW, time).apply();
    }

    /******************************* 新老用户分配 触发时机 开关 ***************************************************/
    public static void setTimestamp(String key, long timestamp) {
        // Stores under the key plus "_timestamp", so "swipe" becomes "swipe_timestamp".
        // getTimestamp builds the same key and returns 0 when it is unset.
        getPrefs(DCApp.getInstance()).edit().putLong(key + "_timestamp", timestamp).apply();
    }

    public static long getTimestamp(String key) {
        return getPrefs(DCApp.getInstance()).getLong(key + "_timestamp", 0);
    }

    public static void setOrganSwitch(String featureName, boolean isOrganUser, boolean isNew, boolean value) {
        // Builds the key from the feature name, then _new_ or _old_, then organ_switch or
        // not_organ_switch. For example, "swipe" for a new user who is not organ gives
        // "swipe_new_not_organ_switch". getOrganSwitch must build the key identically.
        String key = featureName + (isNew ? "_new_" : "_old_") + (isOrganUser ? "organ_switch" : "not_organ_switch");
        getPrefs(DCApp.getInstance()).edit().putBoolean(key, value).apply();
    }

    public static boolean getOrganSwitch(String featureName, boolean isOrganUser, boolean isNew) {
        String key = featureName + (isNew ? "_new_" : "_old_") + (isOrganUser ? "organ_switch" : "not_organ_switch");
        // Returns false when that combination was never stored.
        return getPrefs(DCApp.getInstance()).getBoolean(key, false);
    }

    public static int getCallerProtectTime() {
        return getPrefs(DCApp.getInstance()).getInt("caller_protect_time", 6);
    }

    public static void setCallerProtectTime(int time) {
        getPrefs(DCApp.getInstance()).edit().putInt("caller_protect_time", time).apply();
    }

    public static boolean isOrganUser() {
        // Defaults to true when the flag was never stored.
        return getPrefs(DCApp.getInstance()).getBoolean("organ_user", true);
    }

    public static void setOrganUser(boolean isOrganUser) {
        getPrefs(DCApp.getInstance()).edit().putBoolean("organ_user", isOrganUser).apply();
    }

    public static void setFloatSearch(String floatSearch) {
        getPrefs(DCApp.getInstance()).edit().putString("float_search", floatSearch).apply();
    }

    public static void scheduleFloatSearchSync() {
        // Posts FloatSearchSyncTask through DCApp after the delay from TimeUtil.getRandomDelay;
        // the sync itself runs later, in syncFloatSearch.
        DCApp.postDelayedTask(new FloatSearchSyncTask(), TimeUtil.getRandomDelay());
    }

    private static String getFloatSearch() {
        return getPrefs(DCApp.getInstance()).getString("float_search", "");
    }

    /**
     * Builds the local float-search report from the stored float_search JSON. An empty or
     * malformed string throws JSONException, and so does a value of the wrong type for getInt or
     * getBoolean. The catch below swallows it, so in those cases nothing is reported.
     */
    static void syncFloatSearch() {
        JSONObject setting;
        try {
            setting = new JSONObject();
            String floatSearch = getFloatSearch();
            JSONObject jsonObject = new JSONObject(floatSearch);
            if (jsonObject.has("nuptime")) {
                setting.put("nuptime", jsonObject.getInt("nuptime"));
            }
            boolean isOrganUser = GlobalConfigs.isOrganUser();
            // Without a timestamp in the JSON this stays 0. Install time is either 0 or a stored
            // current time, so every user then takes the "_new" keys.
            long floatOpenTimeStamp = 0;
            if (jsonObject.has("timestamp")) {
                floatOpenTimeStamp = jsonObject.optLong("timestamp", 0);
            }
            if (isOrganUser) {
                // Installing at or after the timestamp counts as new. For example, an install time
                // of 2000 against a timestamp of 1500 selects setitem_organ_new, while an install
                // time of 1000 selects setitem_organ.
                if (GlobalConfigs.getInstallTime(DCApp.getInstance()) >= floatOpenTimeStamp) {
                    if (jsonObject.has("setitem_organ_new")) {
                        setting.put("setitem", jsonObject.getBoolean("setitem_organ_new"));
                    }
                    if (jsonObject.has("fswitch_organ_new")) {
                        setting.put("fswitch", jsonObject.getBoolean("fswitch_organ_new"));
                    }
                } else {
                    if (jsonObject.has("setitem_organ")) {
                        setting.put("setitem", jsonObject.getBoolean("setitem_organ"));
                    }
                    if (jsonObject.has("fswitch_organ")) {
                        setting.put("fswitch", jsonObject.getBoolean("fswitch_organ"));
                    }
                }
            } else {
                // The same choice for users who are not organ, using the notorgan key variants.
                if (GlobalConfigs.getInstallTime(DCApp.getInstance()) >= floatOpenTimeStamp) {
                    if (jsonObject.has("setitem_notorgan_new")) {
                        setting.put("setitem", jsonObject.getBoolean("setitem_notorgan_new"));
                    }
                    if (jsonObject.has("fswitch_notorgan_new")) {
                        setting.put("fswitch", jsonObject.getBoolean("fswitch_notorgan_new"));
                    }
                } else {
                    if (jsonObject.has("setitem_notorgan")) {
                        setting.put("setitem", jsonObject.getBoolean("setitem_notorgan"));
                    }
                    if (jsonObject.has("fswitch_notorgan")) {
                        setting.put("fswitch", jsonObject.getBoolean("fswitch_notorgan"));
                    }
                }
            }
            // Only the values present in the JSON reach setting. They are nested under
            // "floatsearch" and passed to ConfigReporter.reportLocal as a string.
            JSONObject localReportJson = new JSONObject();
            localReportJson.put("floatsearch", setting);
            ConfigReporter.reportLocal(DCApp.getInstance(), localReportJson.toString());
        } catch (JSONException e) {
        }
    }

    public static String getSplashConfig() {
        return getPrefs(DCApp.getInstance()).getString("splash_config", "");
    }

    public static void setSplashConfig(String splashConfig) {
        getPrefs(DCApp.getInstance()).edit().putString("splash_config", splashConfig).apply();
    }

    public static void setPassProcess() {
        getPrefs(DCApp.getInstance()).edit().putBoolean("pass_process", true).apply();
    }

    public static boolean isPassProcess() {
        return getPrefs(DCApp.getInstance()).getBoolean("pass_process", false);
    }


    public static int getSwipeProtectTime() {
        return getPrefs(DCApp.getInstance()).getInt("swipe_protect_time", 6);
    }

    public static void setSwipeProtectTime(int time) {
        getPrefs(DCApp.getInstance()).edit().putInt("swipe_protect_time", time).apply();
    }

    public static void applySwipeDefaultSwitch() {
        boolean isOrganUser = GlobalConfigs.isOrganUser();
        // A new user here means the install time is at or after the swipe timestamp. That
        // timestamp reads 0 when unset, which makes every user new.
        boolean isNewUser = getInstallTime(DCApp.getInstance()) >= getTimestamp("swipe");
        boolean switchState = getOrganSwitch("swipe", isOrganUser, isNewUser);
        Log.d("GlobalConfigsMgr", "swipe默认开关配置，用户是否为organ：" + isOrganUser);
        Log.d("GlobalConfigsMgr", "swipe默认开关配置，用户是否为新用户：" + isNewUser);
        Log.d("GlobalConfigsMgr", "swipe默认开发配置，最后应配置为==" + switchState);
        // This can only turn swipe on. A manager that is already enabled, or a switch that reads
        // false, leaves swipe as it is.
        if (!SwipeManager.getInstance().isEnabled() && switchState) {
            SwipeManager.getInstance().enable();
        }
    }
}
