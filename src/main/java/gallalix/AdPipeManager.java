/*
 * Receives JSON pushed on named data channels and routes each payload to the component or stored
 * settings it configures. registerCallbacks subscribes the single instance to its channels and
 * then, on a background thread, replays what each channel already holds through the same
 * dispatchConfig used for live data, so cached configuration is applied at start without waiting
 * for a push. Several handlers write to one SharedPreferences file that the static getters read
 * back with their own defaults; others forward the raw JSON to AdConfigManager, GlobalConfigs and
 * similar helpers. Parse errors are caught per handler and leave earlier stored values in place.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.duapps.cleanmaster.DCApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理接收到的 AdPipe 数据
 */
public class AdPipeManager implements DataPipeListener {

	/**
	 * Created lazily by getInstance; that method is synchronized, so concurrent first calls still
	 * end up with one instance.
	 */
	private static volatile AdPipeManager instance = null;

	public static synchronized AdPipeManager getInstance() {
		if (instance == null) {
			instance = new AdPipeManager();
		}
		return instance;
	}

	private AdPipeManager() {
		// nothing to do now.
	}

	/**
	 * Opened lazily by getPrefs; every setting this class stores or reads lives in this one file.
	 */
	private static SharedPreferences prefs;

	/** 注册各个管道的数据处理 */
	public void registerCallbacks() {
		// 注册管道
    	DataPipe.register(PipeChannels.AD_CONFIG, this);
    	DataPipe.register("0", this);
    	DataPipe.register("0", this);
    	DataPipe.register(PipeChannels.FRONT_CLEAN, this);
    	DataPipe.register(PipeChannels.SPLASH, this);
    	DataPipe.register("0", this);
    	DataPipe.register(PipeChannels.SWIPE, this);
    	DataPipe.register(PipeChannels.CALLER, this);
    	DataPipe.register(PipeChannels.PROMO, this);
    	DataPipe.register(PipeChannels.EXTRA, this);
        DataPipe.register(PipeChannels.NOTIFY, this);

    	// 从缓存中拿数据
		BackgroundExecutor.execute(new Runnable() {

			@Override
			public void run() {
				// This replay bypasses the emptiness check in onDataReceived, so empty cached data
				// reaches dispatchConfig; the local save and apply helpers below return early on
				// empty input.
				dispatchConfig(PipeChannels.AD_CONFIG, DataPipe.getData(PipeChannels.AD_CONFIG));
				dispatchConfig("0", DataPipe.getData("0"));
				dispatchConfig("0", DataPipe.getData("0"));
				dispatchConfig(PipeChannels.FRONT_CLEAN, DataPipe.getData(PipeChannels.FRONT_CLEAN));
				dispatchConfig(PipeChannels.SPLASH, DataPipe.getData(PipeChannels.SPLASH));
				dispatchConfig("0", DataPipe.getData("0"));
				dispatchConfig(PipeChannels.SWIPE, DataPipe.getData(PipeChannels.SWIPE));
				dispatchConfig(PipeChannels.CALLER, DataPipe.getData(PipeChannels.CALLER));
				dispatchConfig(PipeChannels.EXTRA, DataPipe.getData(PipeChannels.EXTRA));
				dispatchConfig(PipeChannels.PROMO, DataPipe.getData(PipeChannels.PROMO));
				dispatchConfig(PipeChannels.NOTIFY, DataPipe.getData(PipeChannels.NOTIFY));

			}
		});
	}

	@Override
	public void onDataReceived(String channel, String jsonString) {
		// Empty pushes are logged and dropped here, so a blank payload from this path never
		// reaches the handlers.
		if (TextUtils.isEmpty(jsonString)) {
			Log.d("AdPipeManager", "数据通道 " + channel + " 数据配置为空");
			return;
		}
		dispatchConfig(channel, jsonString);
	}

	/** 对应数据通道的数据分发 */
    final void dispatchConfig(String channel, String jsonString) {
		// Channels are compared in order and the first match wins; one handler runs per call, and
		// an unmatched channel does nothing.
		if (PipeChannels.AD_CONFIG.equals(channel)) {
			AdConfigManager.getInstance().applyAdConfig(jsonString);

		} else if ("0".equals(channel)) {
			AdConfigManager.getInstance().applyPassThroughConfig(jsonString);

		} else if ("0".equals(channel)) {
			AdConfigManager.getInstance().applyPollingConfig(jsonString);

		} else if (PipeChannels.FRONT_CLEAN.equals(channel)) {
		    // 前台
			saveFrontConfig(jsonString);

		} else if (PipeChannels.SPLASH.equals(channel)) {
		    // 开屏
			GlobalConfigs.setSplashConfig(jsonString);// 保存开屏
			// sp_switch and sp_show_time are copied into prefs before AdConfigManager applies the
			// same JSON.
			saveSpConfig(jsonString);
			AdConfigManager.getInstance().applySplashConfig(jsonString, true);

		} else if ("0".equals(channel)) {
		    // 广告开关
			saveNoAdConfig(jsonString);

		} else if (PipeChannels.SWIPE.equals(channel)) {
			applySwipeOrganConfig(jsonString);

		} else if (PipeChannels.CALLER.equals(channel)) {
		    // 来电
			applyCallerConfig(jsonString);
		} else if (PipeChannels.EXTRA.equals(channel)) {
		    //额外配置
			applyExtraConfig(jsonString);
		} else if (PipeChannels.PROMO.equals(channel)) {
			applyPromoConfig(jsonString);

		} else if (PipeChannels.NOTIFY.equals(channel)) {
            applyNotifyConfig(jsonString);

        }
	}

    /** 获取配置中心 */
    public static SharedPreferences getPrefs() {
        // Needs the application instance to exist; the first call opens the data_callback file and
        // later calls reuse it.
        if (prefs == null) {
            prefs = DCApp.getInstance().getSharedPreferences("data_callback", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Copies the key only when it holds a non-negative int; -1 marks it missing, so a stored value
     * survives a config without the key, and a negative value such as -5 is ignored the same way.
     */
    private static void putIntIfPresent(JSONObject json, String key, SharedPreferences.Editor editor) {
        int val = json.optInt(key, -1);
        if (val >= 0) {
            editor.putInt(key, val);
        }
    }

    /** 前台清理广告配置 */
    private static void saveFrontConfig(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        // front_switch is always rewritten, false when absent, while interval and threshold keep
        // their old stored values unless given; apply comes after every put, so a parse failure
        // commits nothing.
        SharedPreferences.Editor editor = getPrefs().edit();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            boolean isPush = jsonObject.optBoolean("front_switch", false);
            editor.putBoolean("front_switch", isPush);
            putIntIfPresent(jsonObject, "front_interval", editor);
            putIntIfPresent(jsonObject, "front_threshold", editor);
            editor.apply();

        } catch (JSONException e) {
            Log.e("AdPipeManager", e.getMessage());
        }
    }

    /** 前台清理广告是否可以推送 */
    public static boolean isFrontSwitchOn() {
        return getPrefs().getBoolean("front_switch", false);
    }

    /** 前台清理广告推送间隔 */
    public static int getFrontInterval() {
        // 12 here and 70 below are returned until a config supplies front_interval or
        // front_threshold.
        return getPrefs().getInt("front_interval", 12);
    }

    /** 前台清理广告达到内存阈值可以推送 */
    public static int getFrontThreshold() {
        return getPrefs().getInt("front_threshold", 70);
    }

    /** 开屏保存配置 */
    private static void saveSpConfig(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            boolean spSwitch = jsonObject.optBoolean("sp_switch", false);
            editor.putBoolean("sp_switch", spSwitch);
            // The 1500 default matches getSpShowTime, so a config without sp_show_time and no
            // config at all read the same.
            int showTime = jsonObject.optInt("sp_show_time", 1500);
            editor.putInt("sp_show_time", showTime);
            editor.apply();

        } catch (JSONException e) {
            Log.e("AdPipeManager", e.getMessage());
        }
    }

    /** 开屏图片展示时长 */
    public static int getSpShowTime() {
        return getPrefs().getInt("sp_show_time", 1500);
    }

    /** 开屏是否展示 */
    public static boolean isSpSwitchOn() {
        return getPrefs().getBoolean("sp_switch", false);
    }

    /**
     * 保存广告开关
     * @param jsonString
     */
    private static void saveNoAdConfig(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // All five switches default to true and are all rewritten on every push; the batch is
            // applied before the new-user branch below.
            boolean noAd = jsonObject.optBoolean("no_ad_switch", true);
            boolean exAdSwitch = jsonObject.optBoolean("ex_ad_switch", true);
            boolean frAdSwitch = jsonObject.optBoolean("fr_ad_switch", true);
            boolean lsSwitch = jsonObject.optBoolean("ls_switch", true);
            boolean isLsLocker = jsonObject.optBoolean("ls_locker_switch", true);
            editor.putBoolean("no_ad_switch", noAd).putBoolean("ex_ad_switch", exAdSwitch)
                    .putBoolean("fr_ad_switch", frAdSwitch).putBoolean("ls_switch", lsSwitch)
                    .putBoolean("ls_locker_switch", isLsLocker).apply();

            DCApp context = DCApp.getInstance();
            // Only for new users are the ad switches pushed into AdConfigManager and the lock
            // screen's protect timer started (ls_switch true) or the controller disabled; other
            // users keep their current state.
            if (GlobalConfigs.isNewUser(context)) {
                AdConfigManager.getInstance().setExAdSwitch(exAdSwitch);
                AdConfigManager.getInstance().setNoAdSwitch(noAd);
                LockScreenController lockScreenController = LockScreenController.getInstance(context);
                if (lsSwitch) {
                    ScreenSaverConfig.getInstance(context).startProtectTimer();
                } else {
                    lockScreenController.setEnabled(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** ls_switch 开关，非新用户始终为 true */
    public static boolean isLsSwitchOn() {
        // For anyone not a new user this returns true without reading prefs, in line with
        // saveNoAdConfig acting on ls_switch only for new users.
        return GlobalConfigs.isNewUser(DCApp.getInstance()) ? getPrefs().getBoolean("ls_switch", true) : true;
    }

    /** fr_ad_switch 开关，非新用户始终为 true */
    public static boolean isFrAdSwitchOn() {
        return GlobalConfigs.isNewUser(DCApp.getInstance()) ? getPrefs().getBoolean("fr_ad_switch", true) : true;
    }

    private static String getSwipeConfig() {
        return getPrefs().getString("swipe_config_key", "");
    }

    /**
     * Reads raw JSON stored under swipe_config_key and starts SwipeManager when the flag for the
     * user's organic or non-organic group is true; missing flags count as false and unparsable
     * data is skipped.
     */
    public static void applySwipeConfig() {
        String data = getSwipeConfig();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                boolean organicSwipe = jsonObject.optBoolean("org_swipe", false);
                boolean notOrganicSwipe = jsonObject.optBoolean("not_org_swipe", false);
                boolean swipe = ScreenSaverConfig.isOrganicUser(DCApp.getInstance()) ? organicSwipe : notOrganicSwipe;
                if (swipe) {
                    SwipeManager.getInstance().start();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void applyCallerConfig(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Four switches cover organic and non-organic users crossed with a second flag,
                // read from sw_org, sw, sw_org_n and sw_n, each false when missing; ts defaults to
                // 0 and p_t to 6, and the check task is scheduled only after all are stored.
                GlobalConfigs.setOrganSwitch("caller", true, false, jsonObject.optBoolean("sw_org", false));
                GlobalConfigs.setOrganSwitch("caller", false, false, jsonObject.optBoolean("sw", false));
                GlobalConfigs.setOrganSwitch("caller", true, true, jsonObject.optBoolean("sw_org_n", false));
                GlobalConfigs.setOrganSwitch("caller", false, true, jsonObject.optBoolean("sw_n", false));
                GlobalConfigs.setTimestamp("caller", jsonObject.optLong("ts", 0));
                GlobalConfigs.setCallerProtectTime(jsonObject.optInt("p_t", 6));
                TaskScheduler.scheduleCheckTask();
            } catch (JSONException e) {
                // ignore
            }
        }
    }

    private static void applyExtraConfig(String data) {
        if (!TextUtils.isEmpty(data)) {
            // The extra JSON is stored raw without parsing, then a sync is scheduled.
            GlobalConfigs.setFloatSearch(data);
            GlobalConfigs.scheduleFloatSearchSync();
        }
    }

    private static void applyPromoConfig(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {

            // The raw JSON is saved first and then applied, both with the application context.
            PromoConfigHelper.saveConfig(DCApp.getInstance(), jsonString);
            PromoConfigHelper.applyConfig(DCApp.getInstance(), jsonString);
        }
    }

    private static void applyNotifyConfig(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            AdConfigManager.getInstance().applyNotifyConfig(jsonString);
            AppContextProvider.applyConfig(jsonString);

        }
    }
    /**
     * Same shape as applyCallerConfig with the swipe channel's own field names; switches default
     * to false, timestamp to 0 and open_pro_time to 6, and the refresh task is scheduled last.
     */
    private static void applySwipeOrganConfig(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                GlobalConfigs.setOrganSwitch("swipe", true, false, jsonObject.optBoolean("organ_switch", false));
                GlobalConfigs.setOrganSwitch("swipe", false, false, jsonObject.optBoolean("not_organ_switch", false));
                GlobalConfigs.setOrganSwitch("swipe", true, true, jsonObject.optBoolean("organ_switch_new", false));
                GlobalConfigs.setOrganSwitch("swipe", false, true, jsonObject.optBoolean("not_organ_switch_new", false));
                GlobalConfigs.setTimestamp("swipe", jsonObject.optLong("timestamp", 0));
                GlobalConfigs.setSwipeProtectTime(jsonObject.optInt("open_pro_time", 6));
                TaskScheduler.scheduleRefreshTask();
            } catch (JSONException e) {
                // ignore
            }
        }
    }
}
