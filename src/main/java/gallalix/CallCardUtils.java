/*
 * Reads and writes the SDK's settings, ad limits and feature switches through static methods. Most
 * getters ask Prefs first. When Prefs lacks the key, they read the "duCaller_sdk"
 * SharedPreferences file from getPrefs and copy the value into Prefs, so later reads skip the
 * file. Most setters write only to Prefs. Where a "dev_" key is read and present, it overrides the
 * matching server value. shouldShowAd combines the disable flag, the ad config flag, a daily total
 * and per-scene counters, and starts a new daily window once a day has passed since init_time.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.Calendar;

public class CallCardUtils {

    /**
     * Set only by getInstance; the class has no instance fields, so this object carries no state
     * of its own.
     */
    private static CallCardUtils instance;

    /**
     * Starts at -1; getCounter lifts it to 1 on its first call, and no other code in this class
     * assigns it.
     */
    private static int counter = -1;

    private CallCardUtils() { }

    public static String getStrangeCountKey() {
        return "strange_count";
    }

    public static String getUnknownCountKey() {
        return "unknown_count";
    }

    @SuppressWarnings("all")
    public static boolean isFloatViewDisabled() {
        boolean disabled = false;
        if (Prefs.contains("floatViewDisable")) {
            disabled = Prefs.getBoolean("floatViewDisable", false);
        } else {
            SharedPreferences sPrefs = getPrefs();
            if (sPrefs != null) {
                disabled = sPrefs.getBoolean("floatViewDisable", false);
                Prefs.putBoolean("floatViewDisable", disabled);
            }
        }
        return disabled;
    }

    public static void markCardGuideTime() {
        // Records only the first time: a stored nonzero value is kept. The timestamp goes straight
        // to the file, not to Prefs.
        SharedPreferences sharedPreferences = getPrefs();
        if (sharedPreferences != null) {
            if (sharedPreferences.getLong("CardGuide_Time", 0) == 0) {
                sharedPreferences.edit().putLong("CardGuide_Time",
                    System.currentTimeMillis()).apply();
            }
        }
    }

    /**
     * The four feature switches default to on until setSdkDisabled or one of the switch setters
     * writes them.
     */
    public static boolean isSpamSwitchOn() {
        return Prefs.getBoolean("spam_switch", true);
    }

    public static boolean isIdentifySwitchOn() {
        return Prefs.getBoolean("identifi_switch", true);
    }

    public static boolean isUnknownSwitchOn() {
        return Prefs.getBoolean("unknown_switch", true);
    }

    public static boolean isFloatViewSwitchOn() {
        return Prefs.getBoolean("floatview_switch", true);
    }

    public static int getCounter() {
        if (counter < 0) {
            counter = 1;
        }
        return counter;
    }

    /**
     * Server ad flag stored by saveAdConfig; false when it is absent everywhere or there is no
     * context.
     */
    private static boolean isAdShowConfigEnabled() {
        boolean enabled = false;
        if (Prefs.contains("adShow_config")) {
            enabled = Prefs.getBoolean("adShow_config", false);
        } else {
            SharedPreferences sPrefs = getPrefs();
            if (sPrefs != null) {
                enabled = sPrefs.getBoolean("adShow_config", false);
                Prefs.putBoolean("adShow_config", enabled);
            }
        }
        return enabled;
    }

    public static CallCardUtils getInstance() {
        if (instance == null) {
            synchronized (CallCardUtils.class) {
                if (instance == null) {
                    instance = new CallCardUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the file only, bypassing Prefs, and returns defValue without a context; nothing is
     * copied into Prefs.
     */
    public static String getPrefString(String key, String defValue) {
        SharedPreferences sPrefs = getPrefs();
        if (sPrefs != null) {
            return sPrefs.getString(key, defValue);
        } else {
            return defValue;
        }
    }

    /**
     * Returns false when the SDK is disabled or the ad config flag is off; otherwise compares
     * counters within a one-day window that starts at init_time, or opens a new window. init_time
     * uses the same Prefs-then-file lookup and is 0 when unknown.
     */
    public static boolean shouldShowAd(int sceneType) {
        boolean shouldShow;

        long time = System.currentTimeMillis();
        long init_time;
        if (Prefs.contains("init_time")) {
            init_time = Prefs.getLong("init_time", 0L);
        } else {
            SharedPreferences sPrefs = getPrefs();
            if (sPrefs == null) {
                init_time = 0L;
            } else {
                init_time = sPrefs.getLong("init_time", 0L);
                Prefs.putLong("init_time", init_time);
            }
        }
        if (isSdkDisabled()) {
            shouldShow = false;
        } else if (!isAdShowConfigEnabled()) {
            shouldShow = false;
        } else {
            new StringBuilder("可以展示广告").append(time - init_time).append(" :: ").append(DateUtils.DAY_IN_MILLIS);
            // A dev_adTotal of 0 or more overrides the server total; the -1 default means unset
            // and falls through to adTotal.
            int adTotal = Prefs.getInt("dev_adTotal", -1);
            if (adTotal < 0) {
                if (Prefs.contains("adTotal")) {
                    adTotal = Prefs.getInt("adTotal", 0);
                } else {
                    SharedPreferences sPrefs = getPrefs();
                    if (sPrefs == null) {
                        adTotal = 0;
                    } else {
                        adTotal = sPrefs.getInt("adTotal", 0);
                        Prefs.putInt("adTotal", adTotal);
                    }
                }
            }
            // Per-scene allowance: the dev key from AdEventLogger overrides when 0 or more, else
            // the scene count key is read.
            int sceneNum = Prefs.getInt(AdEventLogger.getDevSceneCountKey(sceneType), -1);
            if (sceneNum < 0) {
                String sceneCountKey = AdEventLogger.getSceneCountKey(sceneType);
                if (Prefs.contains(sceneCountKey)) {
                    sceneNum = Prefs.getInt(sceneCountKey, 0);
                } else {
                    SharedPreferences sPrefs = getPrefs();
                    if (sPrefs == null) {
                        sceneNum = 0;
                    } else {
                        sceneNum = sPrefs.getInt(sceneCountKey, 0);
                        Prefs.putInt(sceneCountKey, sceneNum);
                    }
                }
            }
            //当前时间与初始化时间相隔不超过1天时按计数判断, 否则重置一些参数
            if ((time - init_time > 0 && time - init_time < DateUtils.DAY_IN_MILLIS) || (init_time - time > 0 && init_time - time < DateUtils.DAY_IN_MILLIS)) {
                int showNum;
                if (Prefs.contains("show_num")) {
                    showNum = Prefs.getInt("show_num", 0);
                } else {
                    SharedPreferences sPrefs = getPrefs();
                    if (sPrefs == null) {
                        showNum = 0;
                    } else {
                        showNum = sPrefs.getInt("show_num", 0);
                        Prefs.putInt("show_num", showNum);
                    }
                }
                //总数未到广告总次数, 再判断场景次数
                if (adTotal > showNum) {
                    new StringBuilder().append(adTotal).append(" 展示个数未超总次数").append(showNum);
                    /* 判断场景 */
                    String sceneLimitKey = AdEventLogger.getSceneLimitKey(sceneType);
                    int sceneCount;
                    if (Prefs.contains(sceneLimitKey)) {
                        sceneCount = Prefs.getInt(sceneLimitKey, 0);
                    } else {
                        SharedPreferences sPrefs = getPrefs();
                        if (sPrefs == null) {
                            sceneCount = 0;
                        } else {
                            sceneCount = sPrefs.getInt(sceneLimitKey, 0);
                            Prefs.putInt(sceneLimitKey, sceneCount);
                        }
                    }
                    // Shows only while the scene allowance exceeds the value under the scene limit
                    // key: allowance 3 with stored 3 gives false, with stored 2 gives true.
                    if (sceneNum > sceneCount) {
                        new StringBuilder().append(sceneType).append(" 场景展示个数未超次数").append(sceneCount).append(" 设置次数 ： ").append(sceneNum);
                        shouldShow = true;
                    } else {
                        new StringBuilder().append(sceneType).append(" 场景展示个数超次数").append(sceneCount).append(" 设置次数 ： ").append(sceneNum);
                        shouldShow = false;
                    }
                } else {
                    shouldShow = false;
                }
            } else {
                //设置新的初始时间为当天0时0分
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // Storing local midnight rather than now makes the new window end at the next
                // local midnight.
                Prefs.putLong("init_time", calendar.getTimeInMillis());
                //showCount与spam总量+其它
                Prefs.putInt("show_num", 0);
                Prefs.putInt("spam_count", 0);
                Prefs.putInt("strange_count", 0);
                Prefs.putInt("unknown_count", 0);

                // Only show_num and the three call counters are zeroed here; the first call of a
                // new window needs only a positive total and a positive scene allowance.
                shouldShow = adTotal > 0 && sceneNum > 0;
            }
        }
        return shouldShow;
    }

    /**
     * File-only read with false as the default; nothing is copied into Prefs.
     */
    public static boolean getPrefBoolean(String key) {
        SharedPreferences sPrefs = getPrefs();
        if (sPrefs != null) {
            return sPrefs.getBoolean(key, false);
        } else {
            return false;
        }
    }

    /**
     * Writes sdk_disable and sets all four feature switches to its opposite; always returns true.
     */
    public static boolean setSdkDisabled(boolean isDisable) {
        Prefs.putBoolean("sdk_disable", isDisable);

        if (isDisable) {
            Prefs.putBoolean("spam_switch", false);
            Prefs.putBoolean("identifi_switch", false);
            Prefs.putBoolean("unknown_switch", false);
            Prefs.putBoolean("floatview_switch", false);
        } else {
            Prefs.putBoolean("spam_switch", true);
            Prefs.putBoolean("identifi_switch", true);
            Prefs.putBoolean("unknown_switch", true);
            Prefs.putBoolean("floatview_switch", true);
        }
        return true;
    }

    /**
     * Stores the server ad configuration in Prefs. isAllDue becomes adShow_config, which
     * shouldShowAd and isAdDevConfigEnabled read. Always returns true.
     */
    public static boolean saveAdConfig(boolean isAllDue, int adTotal, int spam_num, int strange_num, int unknown_num, boolean ducaller_useful_group,
        boolean ducaller_useless_group, boolean ducaller_useful_spam, String adtype, int waiting_time, int policy_num) {
        Prefs.putBoolean("adShow_config", isAllDue);
        Prefs.putInt("adTotal", adTotal);
        Prefs.putInt("adWaiting_time", waiting_time);

        Prefs.putInt("spam_num", spam_num);
        Prefs.putInt("strange_num", strange_num);
        Prefs.putInt("unknown_num", unknown_num);

        Prefs.putBoolean("ducaller_useful_group", ducaller_useful_group);
        Prefs.putBoolean("ducaller_useless_group", ducaller_useless_group);
        Prefs.putBoolean("ducaller_useful_spam", ducaller_useful_spam);
        Prefs.putString("adType", adtype);

        Prefs.putInt("policy_num", policy_num);

        new StringBuilder().append(adtype).append("AdConfigKey:").append(Prefs.getString("adType", ""));
        return true;
    }

    /**
     * Counter under prefixSpamCountKey + suffix, kept only in the file. Returns the value before
     * incrementing: stored 4 returns 4 and leaves 5. Returns -1 without a context.
     */
    public static int getAndIncrementCount(String suffix, String prefixSpamCountKey) {
        SharedPreferences preferences = getPrefs();
        if (preferences == null) {
            return -1;
        }
        int count = preferences.getInt(prefixSpamCountKey + suffix, 0);
        preferences.edit().putInt(prefixSpamCountKey + suffix, count + 1).apply();

        return count;
    }

    /**
     * When Prefs lacks the label, the file value, null when absent or without a context, is copied
     * into Prefs.
     */
    public static String getAppLabel() {
        String label;
        if (Prefs.contains("app_label")) {
            label = Prefs.getString("app_label", null);
        } else {
            label = getPrefString("app_label", null);
            Prefs.putString("app_label", label);
        }
        return label;
    }

    public static void setSpamSwitch(boolean isChecked) {
        Prefs.putBoolean("spam_switch", isChecked);
    }

    /**
     * The key comes from AdEventLogger; the file fallback through getPrefBoolean defaults to
     * false.
     */
    public static boolean isSceneEnabled(int type) {
        String sceneEnabledKey = AdEventLogger.getSceneEnabledKey(type);
        boolean enabled;
        if (Prefs.contains(sceneEnabledKey)) {
            enabled = Prefs.getBoolean(sceneEnabledKey, false);
        } else {
            enabled = getPrefBoolean(sceneEnabledKey);
            Prefs.putBoolean(sceneEnabledKey, enabled);
        }
        return enabled;
    }

    /**
     * Writes true into the file directly; returns false only when there is no context.
     */
    public static boolean setPrefTrue(String key) {
        SharedPreferences sPrefs = getPrefs();
        if (sPrefs != null) {
            SharedPreferences.Editor editor = sPrefs.edit();
            editor.putBoolean(key, true);
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * Returns the incremented value and stores it in Prefs only, reading the old value from Prefs
     * or else from the file. Example: the file holds 2 and Prefs lacks the key, so Prefs gets 3
     * and 3 is returned. Returns 0 when the key is not in Prefs and there is no context.
     */
    public static int incrementPrefInt(String key) {
        if (Prefs.contains(key)) {
            int incrCount = Prefs.getInt(key, 0) + 1;
            Prefs.putInt(key, incrCount);
            return incrCount;
        } else {
            SharedPreferences sPrefs = getPrefs();
            if (sPrefs != null) {
                int incrCount = sPrefs.getInt(key, 0) + 1;
                Prefs.putInt(key, incrCount);
                return incrCount;
            }
        }
        return 0;
    }

    public static void setParamsYCoordinate(int mY) {
        Prefs.putInt("params_y_coordinate", mY);
    }

    public static void setIdentifySwitch(boolean isChecked) {
        Prefs.putBoolean("identifi_switch", isChecked);
    }

    /**
     * Requires the ad dev config. If sdk_disable exists in the file or Prefs, its negation
     * decides; otherwise the user guide must also be finished.
     */
    public static boolean isSdkActive() {
        boolean active = false;
        if (isAdDevConfigEnabled()) {
            if (hasSdkDisableFlag()) {
                active = isSdkEnabled();
            } else if (isUserGuideFinished()) {
                active = isSdkEnabled();
            }
        }
        return active;
    }

    public static void setActiveSdkPkgName(String packageName) {

        Prefs.putString("active_sdk_pkg_name", packageName);

    }

    public static void setUnknownSwitch(boolean isChecked) {
        Prefs.putBoolean("unknown_switch", isChecked);
    }

    public static boolean hasSdkDisableFlag() {
        // The file is checked before Prefs; without a context only Prefs is asked.
        SharedPreferences sPrefs = getPrefs();
        return (sPrefs != null && sPrefs.contains("sdk_disable")) || Prefs.contains("sdk_disable");
    }

    /**
     * Shown flags live under id + "isShow"; isShown reads the same suffixed key.
     */
    public static void markShown(String id) {
        String key = id + "isShow";
        Prefs.putBoolean(key, true);
    }

    public static void setFloatViewSwitch(boolean isChecked) {
        Prefs.putBoolean("floatview_switch", isChecked);
    }

    /**
     * Negation of isSdkDisabled's lookup: the Prefs value when present, else the file, defaulting
     * to enabled; the file value is not copied.
     */
    public static boolean isSdkEnabled() {
        if (Prefs.contains("sdk_disable")) {
            return !Prefs.getBoolean("sdk_disable", false);
        } else {
            return !getPrefBoolean("sdk_disable");
        }
    }

    /**
     * Falls back to the server flag adShow_config when Prefs has no adDev_config entry.
     */
    public static boolean isAdDevConfigEnabled() {
        return Prefs.contains("adDev_config") ?
            Prefs.getBoolean("adDev_config", true) :
            isAdShowConfigEnabled();
    }

    public static boolean isShown(String key) {
        boolean shown = false;
        if (Prefs.contains(key + "isShow")) {
            shown = Prefs.getBoolean(key + "isShow", false);
        } else {
            SharedPreferences sPrefs = getPrefs();
            if (sPrefs != null) {
                shown = sPrefs.getBoolean(key + "isShow", false);
                Prefs.putBoolean(key + "isShow", shown);
            }
        }
        return shown;
    }

    /**
     * True only when Prefs has no user_guide entry, the policy is not accepted, and fewer dialogs
     * are counted than allowed: a limit of 3 with policy_count 2 gives true, with 3 gives false.
     */
    public static boolean needsPolicyDialog() {
        return !Prefs.contains("user_guide") && !isSdkPolicyAccepted()
            && getPolicyNum() > Prefs.getInt("policy_count", 0);
    }

    /**
     * Rejects null or empty input with false; otherwise stores the value and returns true.
     */
    public static boolean setSpamPoolMd5(String md5) {
        if (md5 == null || TextUtils.isEmpty(md5)) {
            return false;
        } else {
            Prefs.putString("spam_pool_md5", md5);
            return true;
        }
    }

    /**
     * Finished when Prefs has no user_guide entry, or when user_accepted is true.
     */
    public static boolean isUserGuideFinished() {
        return !Prefs.contains("user_guide") || Prefs.getBoolean("user_accepted", false);
    }

    public static boolean setSdkPolicyAccepted() {
        Prefs.putBoolean("sdk_policy", true);
        return true;
    }

    public static boolean isSdkPolicyAccepted() {
        boolean accepted;
        if (Prefs.contains("sdk_policy")) {
            accepted = Prefs.getBoolean("sdk_policy", false);
        } else {
            accepted = getPrefBoolean("sdk_policy");
            Prefs.putBoolean("sdk_policy", accepted);
        }
        return accepted;
    }

    public static int getPolicyCount() {
        return Prefs.getInt("policy_count", 0);
    }

    /**
     * dev_privacy_num overrides the server policy_num; both default to 3.
     */
    public static int getPolicyNum() {
        return Prefs.contains("dev_privacy_num") ?
            Prefs.getInt("dev_privacy_num", 3) :
            Prefs.getInt("policy_num", 3);
    }

    public static boolean isSdkDisabled() {
        return Prefs.contains("sdk_disable") ?
            Prefs.getBoolean("sdk_disable", false) :
            getPrefBoolean("sdk_disable");
    }

    /**
     * Allowed whenever a positive dev_spam_num or spam_num is stored; only when both are 0 or
     * absent does the stored useful-group flag decide, defaulting to false.
     */
    public static boolean isUsefulGroupAllowed() {
        boolean allowed = true;
        if (Prefs.getInt("dev_spam_num", -1) <= 0) {
            getInstance();
            if (Prefs.getInt("spam_num", 0) <= 0) {
                getInstance();
                allowed = Prefs.getBoolean("ducaller_useful_group", false);
            }
        }
        return allowed;
    }

    /**
     * Same rule as isUsefulGroupAllowed, using the strange-number keys and the useful-spam flag.
     */
    public static boolean isUsefulSpamAllowed() {
        boolean allowed = true;
        if (Prefs.getInt("dev_strange_num", -1) <= 0) {
            getInstance();
            if (Prefs.getInt("strange_num", 0) <= 0) {
                getInstance();
                allowed = Prefs.getBoolean("ducaller_useful_spam", false);
            }
        }
        return allowed;
    }

    /**
     * Same rule as isUsefulGroupAllowed, using the unknown-number keys and the useless-group flag.
     */
    public static boolean isUselessGroupAllowed() {
        boolean allowed = true;
        if (Prefs.getInt("dev_unknown_num", -1) <= 0) {
            getInstance();
            if (Prefs.getInt("unknown_num", 0) <= 0) {
                getInstance();
                allowed = Prefs.getBoolean("ducaller_useless_group", false);
            }
        }
        return allowed;
    }

    /**
     * Without a stored value, takes the file value or else the current time and writes it to Prefs
     * even with no context, so later calls return that same moment.
     */
    public static long getFirstTime() {
        long firstTime;
        if (Prefs.contains("first_time")) {
            firstTime = Prefs.getLong("first_time", System.currentTimeMillis());
        } else {
            firstTime = System.currentTimeMillis();
            SharedPreferences sPrefs = getPrefs();
            if (sPrefs != null) {
                firstTime = sPrefs.getLong("first_time", firstTime);
            }
            Prefs.putLong("first_time", firstTime);
        }
        return firstTime;
    }

    /**
     * Returns null while CallerSdk has no context; callers check for it.
     */
    public static SharedPreferences getPrefs() {
        return CallerSdk.getContext() == null ?
            null :
            CallerSdk.getContext().getSharedPreferences("duCaller_sdk", Context.MODE_PRIVATE);
    }

    public static String getUsefulGroupKey() {
        return "ducaller_useful_group";
    }

    public static String getUselessGroupKey() {
        return "ducaller_useless_group";
    }

    public static String getUsefulSpamKey() {
        return "ducaller_useful_spam";
    }

    /**
     * A non-null dev_adType overrides; otherwise the stored ad type is used, defaulting to "A".
     */
    public static String getAdType() {
        String adtype = Prefs.getString("dev_adType", null);
        if (adtype == null) {
            if (Prefs.contains("adType")) {
                adtype = Prefs.getString("adType", "A");
            } else {
                adtype = getPrefString("adType", "A");
                Prefs.putString("adType", adtype);
            }
        }
        return adtype;
    }

    public static String getSpamNumKey() {
        return "spam_num";
    }

    public static String getStrangeNumKey() {
        return "strange_num";
    }

    public static String getUnknownNumKey() {
        return "unknown_num";
    }

    public static String getSpamCountKey() {
        return "spam_count";
    }

}
