/*
 * Keeps the app's ad configuration: a built-in table of default ids per placement, and a private
 * SharedPreferences file ("ad_trans_sp") that holds incoming config values for the getters to read
 * back. getInstance lazily creates the one shared object. init creates the activity counter,
 * subscribes to AD_TRANS_CONFIG updates, replays the cached config on a background executor, and
 * registers activity lifecycle callbacks. Each apply method takes a JSON string and stores it,
 * passes it to DuAdNetwork.loadConfigs, or hands it to AdManager. If the stored terminator flag is
 * set and no activity has resumed three seconds after one stops, the process kills itself.
 */
package gallalix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.duapps.ad.base.DuAdNetwork;
import com.duapps.cleanmaster.DCApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdConfigManager {
    /**
     * Set only inside the synchronized getInstance, so concurrent first calls still produce a
     * single object.
     */
    private static AdConfigManager instance;
    /**
     * Default ids per placement, filled once by the static block below. getFbId falls back to this
     * table when the stored "fbid_<pid>" value is missing or empty.
     */
    private static final Map<Integer, String> fbIdMap = new HashMap<>();
    /**
     * Static and created lazily by getPrefs, so every caller reads and writes the same preferences
     * file.
     */
    private static SharedPreferences prefs;

    static {
        fbIdMap.put(AdPlacementIds.PID_SLOT_1, "YOUR_FB_PLACEMENT_ID_1");
        fbIdMap.put(AdPlacementIds.PID_SLOT_2, "YOUR_FB_PLACEMENT_ID_2");

        fbIdMap.put(AdPlacementIds.PID_SLOT_3, "YOUR_FB_PLACEMENT_ID_3");
        fbIdMap.put(AdPlacementIds.PID_SLOT_4, "YOUR_FB_PLACEMENT_ID_4");

        fbIdMap.put(AdPlacementIds.PID_SCREEN, "YOUR_FB_PLACEMENT_ID_5");
        fbIdMap.put(AdPlacementIds.PID_SLOT_6, "YOUR_FB_PLACEMENT_ID_6");

        fbIdMap.put(AdPlacementIds.PID_SLOT_7, "YOUR_FB_PLACEMENT_ID_7");
        fbIdMap.put(AdPlacementIds.PID_SLOT_8, "YOUR_FB_PLACEMENT_ID_8");
        fbIdMap.put(AdPlacementIds.PID_SLOT_9, "YOUR_FB_PLACEMENT_ID_9");

        fbIdMap.put(AdPlacementIds.PID_SLOT_10, "YOUR_FB_PLACEMENT_ID_10");
        fbIdMap.put(AdPlacementIds.PID_SLOT_11, "YOUR_FB_PLACEMENT_ID_11");

        fbIdMap.put(AdPlacementIds.PID_SLOT_12, "YOUR_FB_PLACEMENT_ID_12");
        fbIdMap.put(AdPlacementIds.PID_SLOT_13, "YOUR_FB_PLACEMENT_ID_13");

        fbIdMap.put(AdPlacementIds.PID_SLOT_14, "YOUR_FB_PLACEMENT_ID_14");
        fbIdMap.put(AdPlacementIds.PID_SLOT_15, "YOUR_FB_PLACEMENT_ID_15");
    }

    /**
     * Resumed activities minus paused ones; a value above zero means an activity is in the
     * foreground. It is null until init runs, and each call to init replaces it with a new zero
     * counter.
     */
    AtomicInteger activeCount;
    final String transEnName = "adtranse",
            transSsName = "adtranss";
    final int typeBanner = 1,
            typeInterstitial = 2,
            typeNative = 3;

    private AdConfigManager() {

    }

    public synchronized static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public void init() {
        activeCount = new AtomicInteger(0);
        // A live update is marked in "config_change" first and then applied, so the flag is stored
        // before the SDK receives the new config.
        ConfigCache.registerListener(AdPlacementIds.AD_TRANS_CONFIG, new ConfigListener() {
            @Override
            public void onConfigChanged(String key, String config) {
                logMessage("New Config arrived : " + config);
                setConfigChanged(true);
                applyConfig(config);
            }
        });
        // Reapplies the last cached config at start-up off the calling thread, so the SDK has a
        // config before any live update arrives.
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                String cfg = ConfigCache.getCachedConfig(AdPlacementIds.AD_TRANS_CONFIG);
                logMessage("Get Cached Config  : " + cfg);
                applyConfig(cfg);
            }
        });
        DCApp.getInstance().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                activeCount.incrementAndGet();
            }

            @Override
            public void onActivityPaused(final Activity activity) {
                activeCount.decrementAndGet();
            }

            @Override
            public void onActivityStopped(final Activity activity) {
                // The check runs on the main looper three seconds after a stop. This gives the
                // next activity time to resume: when A opens B, A is paused (count 1→0), B resumes
                // (0→1), then A stops; after 3000 ms the count is 1, so nothing is killed.
                Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activeCount.get() <= 0 && AdConfigManager.getInstance().isTerminator()) {
                            AdConfigManager.getInstance().logMessage("Suicide Performed! ");
                            // The flag is cleared with a synchronous commit before the kill, so
                            // the restarted process does not kill itself again unless a new config
                            // sets the flag.
                            AdConfigManager.getInstance().setTerminator(false);
                            Process.killProcess(Process.myPid());
                        }
                    }
                }, 3000L);
            }
        });
    }

    /**
     * The body is empty, so every logMessage call in this class has no effect.
     */
    public void logMessage(String message) {

    }

    /**
     * The config is saved even when empty or null, so getTransTargetJson always returns the latest
     * value; only a non-empty string reaches the SDK.
     */
    public void applyConfig(String transConfig) {
        saveTransTargetJson(transConfig);
        if (!TextUtils.isEmpty(transConfig)) {
            DuAdNetwork.loadConfigs(DCApp.getInstance(), transConfig);
        }
    }

    private SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = DCApp.getInstance().getSharedPreferences("ad_trans_sp", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * A value stored by applyAdConfig wins over the built-in table. For example, pid 7 reads key
     * "fbid_7" and falls back to fbIdMap.get(7). If neither source has a value, the result is
     * null.
     */
    public String getFbId(int pid) {
        String key = "fbid_" + pid;
        String fbId;
        fbId = getPrefs().getString(key, "");
        if (TextUtils.isEmpty(fbId)) {
            fbId = fbIdMap.get(pid);
        }
        if (TextUtils.isEmpty(fbId)) {
        }
        return fbId;
    }

    public String getScreenFbid() {
        SharedPreferences preferences = getPrefs();
        // Falls back to the same default whether the key is missing or holds an empty string.
        String fbId = preferences.getString("screen_fbid", "YOUR_FB_PLACEMENT_ID_5");
        if (TextUtils.isEmpty(fbId)) {
            fbId = "YOUR_FB_PLACEMENT_ID_5";
        }
        return fbId;
    }

    public ScreenStrategy getScreenStrategy() {
        SharedPreferences preferences = getPrefs();
        // Uses 4 when no strategy has been stored; ScreenStrategy.fromValue maps the number to a
        // constant.
        int id = preferences.getInt("screen_strategy", 4);
        return ScreenStrategy.fromValue(id);
    }

    public String getTransTarget() {
        SharedPreferences preferences = getPrefs();
        return preferences.getString("trans_target", "");
    }

    /**
     * commit writes synchronously, which matters because the lifecycle path clears this flag just
     * before killing the process.
     */
    public void setTerminator(boolean isEnd) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putBoolean("terminator", isEnd).commit();
    }

    public boolean isTerminator() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean("terminator", false);
    }

    public void setConfigChanged(boolean isChanged) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putBoolean("config_change", isChanged).commit();
    }

    private void saveTransTargetJson(String config) {
        SharedPreferences prefs = getPrefs();
        // apply writes asynchronously; this call does not wait for the disk write.
        prefs.edit().putString("trans_target_json", config).apply();
    }

    public String getTransTargetJson() {
        return getPrefs().getString("trans_target_json", "");
    }

    /**
     * AD_CONFIG channel: stores the placement ids ("fbids": pid to id), screen placement id,
     * screen strategy, trans target and terminator flag that the getters read. Fields that the
     * body leaves out keep their stored values; an empty body (nothing cached yet) changes nothing.
     */
    public void applyAdConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(json);
            // All fields go into one editor and one commit. If any getter throws first, nothing is
            // saved: a non-numeric "screen_strategy" discards fbids that were already queued.
            SharedPreferences.Editor editor = getPrefs().edit();
            JSONObject fbIds = config.optJSONObject("fbids");
            if (fbIds != null) {
                for (Iterator<String> pids = fbIds.keys(); pids.hasNext(); ) {
                    String pid = pids.next();
                    // The JSON key stays a string, so "fbid_" + "7" matches the key that getFbId
                    // builds from the integer 7.
                    editor.putString("fbid_" + pid, fbIds.getString(pid));
                }
            }
            if (config.has("screen_fbid")) {
                editor.putString("screen_fbid", config.getString("screen_fbid"));
            }
            if (config.has("screen_strategy")) {
                editor.putInt("screen_strategy", config.getInt("screen_strategy"));
            }
            if (config.has("trans_target")) {
                editor.putString("trans_target", config.getString("trans_target"));
            }
            if (config.has("terminator")) {
                editor.putBoolean("terminator", config.getBoolean("terminator"));
            }
            editor.commit();
        } catch (JSONException e) {
            logMessage("Bad ad config: " + e.getMessage());
        }
    }

    /** The pass-through config is the trans-target config. */
    public void applyPassThroughConfig(String json) {
        applyConfig(json);
    }

    /**
     * Unlike applyConfig, this passes the string to the SDK without storing it.
     */
    public void applyPollingConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            DuAdNetwork.loadConfigs(DCApp.getInstance(), json);
        }
    }

    public void applySplashConfig(String json, boolean apply) {
        AdManager.getInstance().setSplashConfig(json, apply);
    }

    public void applyNotifyConfig(String json) {
        // Stored as-is for other readers; nothing in this class reads "notify_config".
        getPrefs().edit().putString("notify_config", json).apply();
    }

    public void setExAdSwitch(boolean on) {
        getPrefs().edit().putBoolean("ex_ad_switch", on).apply();
    }

    public void setNoAdSwitch(boolean on) {
        getPrefs().edit().putBoolean("no_ad_switch", on).apply();
    }
}
