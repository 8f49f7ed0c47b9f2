/*
 * Stores the swipe window's counters, switches and app lists in one preferences file behind a
 * lazily made singleton. Getters read the file on each call and supply a default for keys never
 * written. Setters write through apply, so the next read sees the new value at once while the disk
 * write happens later. App lists are kept as one comma-joined string and split back on read.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The swipe window's settings and counters, kept in the preferences file "swipe_settings" and read
 * there on every call.
 */
public final class SmartSettingsManager {
    private static SmartSettingsManager instance;
    /**
     * Made from AppContext on the first getInstance, so AppContext must be ready by then.
     */
    private final SharedPreferences prefs;

    private SmartSettingsManager(Context context) {
        prefs = context.getSharedPreferences("swipe_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SmartSettingsManager getInstance() {
        if (instance == null) {
            instance = new SmartSettingsManager(AppContext.get());
        }
        return instance;
    }

    private int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    private void putInt(String key, int value) {
        // apply rather than commit, so callers never wait for the disk.
        prefs.edit().putInt(key, value).apply();
    }

    private long getLong(String key) {
        // Zero when the key was never stored.
        return prefs.getLong(key, 0);
    }

    private void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public int getFavoriteGuideCount() {
        return getInt("favorite_guide_count", 0);
    }

    public void setFavoriteGuideCount(int count) {
        putInt("favorite_guide_count", count);
    }

    public int getFloatPointGuideShowCount() {
        return getInt("float_point_guide_show_count", 0);
    }

    public void setFloatPointGuideShowCount(int count) {
        putInt("float_point_guide_show_count", count);
    }

    public int getSwipeAdShowCount() {
        return getInt("swipe_ad_show_count", 0);
    }

    public void setSwipeAdShowCount(int count) {
        putInt("swipe_ad_show_count", count);
    }

    public int getSwipeAdAddCount() {
        return getInt("swipe_ad_add_count", 0);
    }

    public void setSwipeAdAddCount(int count) {
        putInt("swipe_ad_add_count", count);
    }

    public long getAdCacheTime() {
        return getLong("ad_cache_time");
    }

    public void setAdCacheTime(long time) {
        putLong("ad_cache_time", time);
    }

    public long getSwipeAdLastShowTime() {
        return getLong("swipe_ad_last_show_time");
    }

    public void setSwipeAdLastShowTime(long time) {
        putLong("swipe_ad_last_show_time", time);
    }

    /** 2 means the long-press guide is off. */
    public int getLongPressGuideState() {
        return getInt("long_press_guide_state", 0);
    }

    /** 0xFF means the float point guide is off. */
    public int getFloatPointGuideState() {
        return getInt("float_point_guide_state", 0);
    }

    /**
     * Where the window may open outside the home screen: 0 nowhere, 1 in apps that are not full
     * screen, 2 in every app.
     */
    public int getFullScreenShowMode() {
        // Defaults to 2 when never set.
        return getInt("full_screen_show_mode", 2);
    }

    /** 1 or 2 hide the triggers in full screen apps, 0 keeps them. */
    public int getTriggerHideMode() {
        // Defaults to 1 when never set.
        return getInt("trigger_hide_mode", 1);
    }

    public int getSwipeAdDailyCount() {
        return getInt("swipe_ad_daily_count", 0);
    }

    public int getSwipeAdDailyLimit() {
        // Three when never set.
        return getInt("swipe_ad_daily_limit", 3);
    }

    public void resetSwipeAdDailyCount() {
        putInt("swipe_ad_daily_count", 0);
    }

    public void increaseSwipeAdDailyCount() {
        // Adds one to the stored value, for example 2 becomes 3; reset sets it back to 0.
        putInt("swipe_ad_daily_count", getSwipeAdDailyCount() + 1);
    }

    /** The smart switch's mode; in mode 1 a disabled smart setting ignores clicks. */
    public int getSwitchMode() {
        return getInt("switch_mode", 0);
    }

    public boolean isSwitchEnabled() {
        // Every boolean switch here defaults to on when never written.
        return prefs.getBoolean("switch_enabled", true);
    }

    public boolean isColumnAdEnabled() {
        return prefs.getBoolean("column_ad_enabled", true);
    }

    public boolean isSearchEnabled() {
        return prefs.getBoolean("search_enabled", true);
    }

    public boolean isHotWordEnabled() {
        return prefs.getBoolean("hot_word_enabled", true);
    }

    public boolean isSwipeAdEnabled() {
        return prefs.getBoolean("swipe_ad_enabled", true);
    }

    public boolean isLeftTriggerEnabled() {
        return prefs.getBoolean("left_trigger_enabled", true);
    }

    public boolean isRightTriggerEnabled() {
        return prefs.getBoolean("right_trigger_enabled", true);
    }

    /** Apps over which the window does not open (comma separated package names). */
    public List<String> getExcludedPackages() {
        // An empty or missing value gives an empty list.
        return split(prefs.getString("excluded_packages", ""));
    }

    /** The favorite apps' package names, or null when none were ever stored. */
    public List<String> getFavoriteApps() {
        String value = prefs.getString("favorite_apps", null);
        // Null and an empty list differ: after setFavoriteApps with an empty list the stored value
        // is "", which reads back as an empty list, not null.
        return value == null ? null : split(value);
    }

    public void setFavoriteApps(List<String> packages) {
        // Joined with commas; split reverses this on read.
        prefs.edit().putString("favorite_apps", TextUtils.join(",", packages)).apply();
    }

    private static List<String> split(String value) {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(value)) {
            // String.split drops trailing empty parts, so "a,b," gives [a, b], while an empty
            // middle part as in "a,,b" stays an empty string.
            list.addAll(Arrays.asList(value.split(",")));
        }
        return list;
    }
}
