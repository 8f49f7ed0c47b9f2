/*
 * Bootstraps the application process. A static block picks the prod or test environment string.
 * onCreate checks resources and returns early in any process but the main one; otherwise it sets
 * up crash handling, updates and statistics, then runs a long ordered chain of ad, push,
 * messaging, attribution and feature initializers. The ad setup fills ${key} placeholders in an
 * asset JSON template with slot and placement ids, and the result is reused by the toolbox setup.
 * The static instance and mainHandler are set only in onCreate, so postDelayedTask and showToast
 * need onCreate to have run first.
 */
package com.duapps.cleanmaster;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.dianxinos.backend.DXBackendConfig;
import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.floatad.ImageLoaderHelper;
import com.duapps.cleanmaster.update.EmergencyUpadateHideActivity;
import com.facebook.applinks.AppLinkData;
import com.facebook.appevents.i;

import gallalix.AdConfigManager;
import gallalix.AdManager;
import gallalix.AdPipeManager;
import gallalix.AdSids;
import gallalix.AliveReporter;
import gallalix.AppBootstrap;
import gallalix.AppConstants;
import gallalix.AppContext;
import gallalix.AppContextConfig;
import gallalix.AppContextOptions;
import gallalix.AppContextProvider;
import gallalix.AppLaunchStats;
import gallalix.AppMonitor;
import gallalix.AttributionConfig;
import gallalix.AttributionSdk;
import gallalix.BuildEnv;
import gallalix.ConfigManager;
import gallalix.CrashHandler;
import gallalix.DefaultPushScreen;
import gallalix.DeviceUtils;
import gallalix.EmergencyUpdater;
import gallalix.FacebookSetup;
import gallalix.FallbackPushScreen;
import gallalix.FeatureManager;
import gallalix.FeatureSwitch;
import gallalix.FileHousekeeper;
import gallalix.FloatSearchSdk;
import gallalix.GlobalConfigs;
import gallalix.GridConfig;
import gallalix.GridManager;
import gallalix.HomeShortcutHelper;
import gallalix.InitDelay;
import gallalix.LogSettings;
import gallalix.Log;
import gallalix.MainActivityRedirect;
import gallalix.MessageCenter;
import gallalix.MessageChannelConfig;
import gallalix.MessageChannelSdk;
import gallalix.NetworkUtils;
import gallalix.NotificationCenter;
import gallalix.OrganicChecker;
import gallalix.OrganicState;
import gallalix.PackageHelper;
import gallalix.PlaceholderFormatter;
import gallalix.ProcessHelper;
import gallalix.PushCallback;
import gallalix.PushChannelConfig;
import gallalix.PushChannelSdk;
import gallalix.PushManager;
import gallalix.PushScreen;
import gallalix.RecommendConfig;
import gallalix.RecommendSdk;
import gallalix.RemoteViewsProvider;
import gallalix.ResourceCache;
import gallalix.RunningAppLister;
import gallalix.ScreenLockManager;
import gallalix.ServiceLocator;
import gallalix.StatsTracker;
import gallalix.StreamUtils;
import gallalix.SwipeManager;
import gallalix.TaskRunner;
import gallalix.TaskScheduler;
import gallalix.ToolboxSdk;
import gallalix.TrackerSdk;
import gallalix.UpdateConfig;
import gallalix.UpdateNotifications;
import gallalix.UpdateSdk;
import gallalix.UsageTimes;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DCApp extends Application {

    /**
     * Set in onCreate before any initializer runs, because several helpers reach the application
     * through it rather than through this.
     */
    static DCApp instance;
    private static Handler mainHandler;
    /**
     * Chosen once by the static block and passed to the ad network, the push and message channels
     * and the swipe setup.
     */
    private static String environment;

    /**
     * Ad config string produced by initAdNetwork from the asset template. It stays null if reading
     * the asset failed, and initToolbox passes it on as is.
     */
    private String adConfig;

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1002 is the toast request built by showToast, with arg1 carrying the
            // duration and arg2 the string resource id.
            if (msg.what == 1002) {
                int duration = msg.arg1;
                int resid = msg.arg2;
                // A positive resource id is loaded and parsed as HTML, so the string may carry
                // markup; otherwise the message object is used as the text.
                CharSequence text = resid > 0 ? Html.fromHtml(instance.getString(resid)) : (CharSequence) msg.obj;
                Toast.makeText(instance, text, duration).show();
            }
        }
    };

    static {
        if (BuildEnv.online) {
            environment = "prod";
        } else {
            environment = "test";
        }
    }

    /**
     * Needs onCreate to have set mainHandler, or this throws. Tasks run on the main thread's
     * looper after at least delayMillis.
     */
    public static void postDelayedTask(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Bootstrap hook that runs before onCreate, right after the base context is attached.
        AppBootstrap.onAttach(this);
    }

    public static DCApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance and instance work inside every initializer below, including
        // work they post for later.
        instance = this;
        mainHandler = new Handler();
        // Without resources the app cannot run, so end the process.
        if (isResourcesMissing()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        // Secondary processes stop here. They get instance and mainHandler but none of the SDKs,
        // receivers or alarms below, so these are set up only in the main process.
        if (!ProcessHelper.isMainProcess(this)) {
            return;
        }
        // Crash handling is installed before the other steps so it is in place while they run.
        initCrashHandler();
        initUpdateConfig();
        // TaskRunner is initialized before any TaskRunner.run or runLowPriority call, including
        // those made from initModules.
        TaskRunner.init();
        DXBackendConfig.a();
        initStatistics();
        initModules();
        initScheduledTasks();
        // The repeating alarm is scheduled through TaskRunner rather than inline in onCreate.
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                scheduleRepeatingAlarm();
            }
        });

        AdPipeManager.getInstance().registerCallbacks();

        registerScreenReceiver();

        // Runs last, after checkVersionUpgrade in initStatistics has set the user state this
        // method reads.
        reportNewUser();

    }

    /**
     * Runs checkVersionUpgrade before reading the install time, so on a first launch that method
     * has recorded the install time before it is read. Example: installed at 1,000,000 ms with now
     * at 4,600,000 ms gives an interval of 3,600,000 ms, one hour.
     */
    private void initStatistics() {
        TrackerSdk.init(this, false);
        checkVersionUpgrade();
        long firstLaunchInterval = System.currentTimeMillis() - GlobalConfigs.getInstallTime(this);
        StatsTracker stat = StatsTracker.getInstance();
        StatsTracker.getInstance().init(this, false);
        stat.setInstalledDuration(firstLaunchInterval);
        AppLaunchStats.record(this, System.currentTimeMillis());
        UsageTimes.recordStart(this, System.currentTimeMillis());
        UsageTimes.recordLaunch(this, System.currentTimeMillis());
        ServiceLocator.init(this);
    }

    /**
     * Order matters. initRecordStats initializes AdConfigManager, which initAdNetwork, initAds and
     * initPush then read, and initAdNetwork fills adConfig before initToolbox passes it on.
     */
    private void initModules() {

        AppConstants.updateProcessorCount();
        ResourceCache.init();
        DeviceUtils.init(this);
        NotificationCenter.init(this);

        AppMonitor.init(this);

        initRecordStats();
        initAdNetwork();
        initAds();

        initFloatSearch();
        initPush();
        initFacebook();
        initAppContextProvider(this);
        initSwipeSids();
        initPrimarySdks(this);
        initSecondarySdks(this);
        initToolbox();
        scheduleTask();
        initEmergencyUpdate();
        FeatureManager.getInstance().start();

        ScreenLockManager.getInstance(this).init();
        HomeShortcutHelper.getInstance().init();

        GlobalConfigs.recordInstallTime();

        AliveReporter.getInstance(this).check();

        disableLogs();
    }

    private void initToolbox() {
        ToolboxSdk.init(this, adConfig);
    }

    private void initScheduledTasks() {
        TaskScheduler.scheduleRefreshTask();
        TaskScheduler.scheduleCheckTask();
        TaskScheduler.scheduleScreenSaverTask();
    }

    @Override
    public void onTerminate() {
        // onTerminate is only called in emulated process environments, not on production devices,
        // so this unregister is not a dependable cleanup path.
        super.onTerminate();
        MessageCenter messageHandler = MessageCenter.getInstance(this);
        // Pairs with the register call at the end of initPush.
        messageHandler.unregister();
    }

    private void scheduleTask() {
        // File cleanup is queued at low priority through TaskRunner instead of running inline
        // during startup.
        TaskRunner.runLowPriority(new Runnable() {
            @Override
            public void run() {
                FileHousekeeper.cleanExpired();
                FileHousekeeper.trimCache();
            }
        });
    }

    /**
     * Returns true only when getResources yields null; onCreate then kills the process.
     */
    private boolean isResourcesMissing() {
        Resources resources = getResources();
        return resources == null;
    }

    private void initEmergencyUpdate() {
        // The provider builds RemoteViews from UpdateNotifications each time the updater asks for
        // them, and the hidden activity class is handed to the updater with the notification
        // settings.
        EmergencyUpdater.getInstance().init(getInstance(), UpdateNotifications.settings, EmergencyUpadateHideActivity.class, new RemoteViewsProvider() {
            @Override
            public RemoteViews getRemoteViews() {
                return UpdateNotifications.createRemoteViews();
            }
        });
    }

    private void initUpdateConfig() {
        UpdateConfig config = new UpdateConfig();
        config.serverUrl = "https://updates.example/get";
        config.context = getApplicationContext();
        config.debug = false;
        config.productName = "cleaner";
        // Non-online builds switch the update environment to test; online builds leave the field
        // at its UpdateConfig default.
        if (!BuildEnv.online) {
            config.environment = "test";
        }
        UpdateSdk.init(config);
    }

    final void scheduleRepeatingAlarm() {
        // Broadcast carrying the app's alarm action and extra a_f set to 1.
        Intent intent = new Intent(AppConstants.actionDcmr);
        intent.putExtra("a_f", 1);
        // Request code 0 with no flags yields a matching PendingIntent on every launch, so
        // setRepeating replaces the earlier alarm rather than adding another.
        PendingIntent operation = PendingIntent.getBroadcast(instance, 0, intent, 0);
        AlarmManager manager = (AlarmManager) instance.getSystemService(Context.ALARM_SERVICE);
        final long now = System.currentTimeMillis();
        // The first alarm fires 10 seconds after scheduling, then every half day, and RTC_WAKEUP
        // wakes the device. Example: scheduled at 08:00:00 gives 08:00:10, then 20:00:10.
        // setRepeating is inexact on newer platform versions, so the system may shift these times.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, now + 10000L, AlarmManager.INTERVAL_HALF_DAY, operation);
    }

    private void initCrashHandler() {
        // Reads the static instance, so this must run after onCreate sets it.
        CrashHandler crashHandler = CrashHandler.getInstance(instance);
        crashHandler.init();
        crashHandler.setPackageFilter(true, "com.duapps.*");
    }

    /**
     * Callable from any thread; the message is handled on uiHandler. The duration goes in arg1 and
     * the id in arg2, and no object is attached, so the handler takes its text from the resource
     * id.
     */
    public static void showToast(int id, int duration) {
        instance.uiHandler.obtainMessage(1002, duration, id).sendToTarget();
    }

    private void initAds() {
        AdManager.configure(false, false);
        AdManager.getInstance().init(this);

        // Organic state and splash config are applied only after InitDelay.getMillis() on the main
        // handler, so until then AdManager runs without them.
        postDelayedTask(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().setOrganic(GlobalConfigs.isOrganUser());
                AdManager.getInstance().setSplashConfig(GlobalConfigs.getSplashConfig(), true);
            }
        }, InitDelay.getMillis());

        AdManager.getInstance().setFullScreenSid(AdSids.FULL_SCREEN);
        AdManager.getInstance().setSplashSid(AdSids.SPLASH);
        AdManager.getInstance().setOuterResultSid(AdSids.OUTER_RESULT);
        AdManager.getInstance().setOuterPopupSid(AdSids.OUTER_POPUP);
        AdManager.getInstance().setInstallTime(this, GlobalConfigs.getInstallTime(this));
        AdManager.getInstance().setNotifySid(AdSids.NOTIFY_AD);
        AdManager.getInstance().setExitSid(AdSids.EXIT_AD);

        // Users not marked new are flagged as old users and allowed old-user ads; new users keep
        // AdManager's defaults.
        if (!GlobalConfigs.isNewUser(this)) {
            AdManager.getInstance().markOldUser(true);
            AdManager.getInstance().allowOldUserAds(true);
        }
        AdManager.getInstance().setInstallTime(this, GlobalConfigs.getInstallTime(this));
    }

    private void initFloatSearch() {
        FloatSearchSdk.init(this);
        // The same slot id is passed both as a number and as its decimal string.
        FloatSearchSdk.setSid(this, AdSids.FLOAT_SEARCH, "" + AdSids.FLOAT_SEARCH);
        FloatSearchSdk.setBackendConfig(DXBackendConfig.a);
    }

    private void initPush() {
        PushManager.configure(false, !BuildEnv.online);
        PushManager.getInstance(this).setAppLister(new RunningAppLister(this));
        PushManager.getInstance(this).setScreenStrategy(AdConfigManager.getInstance().getScreenStrategy());

        // PushManager receives the screens in this order: the default screen, the fallback, then
        // the main-activity redirect.
        List<PushScreen> screenList = new ArrayList<>();
        screenList.add(new DefaultPushScreen(this));
        screenList.add(new FallbackPushScreen(this));
        screenList.add(new MainActivityRedirect(this));
        PushManager.getInstance(this).setScreens(screenList);

        // Each push trigger reports code 3 through AliveReporter; onFinished does nothing.
        PushManager.getInstance(this).setCallback(new PushCallback() {
            @Override
            public void onTriggered() {
                AliveReporter.getInstance(DCApp.getInstance()).report(3);
            }

            @Override
            public void onFinished() {
            }
        });

        MessageCenter.getInstance(this).register();
    }

    private void initFacebook() {
        // Both the setup helper and the SDK call run only when the feature switch allows;
        // reportNewUser checks the same switch.
        if (FeatureSwitch.isFacebookEnabled()) {
            FacebookSetup.init(this);
            i.a(this);
        }
    }

    /**
     * Builds the ad config. It reads toolbox_license.json as a template, fills a map of
     * placeholder keys with slot ids and placement ids, replaces the template's ${key} tokens
     * through PlaceholderFormatter, and initializes the ad network with the result. Example:
     * ${splash} in the template becomes the decimal form of AdSids.SPLASH.
     */
    private void initAdNetwork() {
        DuAdNetwork.setEnvironment(environment);
        ImageLoaderHelper.getInstance(this);
        AdConfigManager adConfigManager = AdConfigManager.getInstance();

        InputStream is = null;
        try {
            is = getAssets().open("toolbox_license.json");
            String json = StreamUtils.readString(is);
            HashMap<String, String> map = new HashMap<String, String>();

            // Slot ids go in as decimal strings, and each key must match the template's token
            // spelling exactly as written here.
            map.put("inner_multi_result", String.valueOf(AdSids.INNER_MULTI_RESULT));
            map.put("inner_single_result", String.valueOf(AdSids.INNER_SINGLE_RESULT));
            map.put("outer_landing_result", String.valueOf(AdSids.OUTER_LANDING_RESULT));
            map.put("outer_func_result", String.valueOf(AdSids.OUTER_FUNC_RESULT));
            map.put("inner_mutli_ad_unlock", String.valueOf(AdSids.INNER_MULTI_AD_UNLOCK));
            map.put("inner_single_ad_unlock", String.valueOf(AdSids.INNER_SINGLE_AD_UNLOCK));
            map.put("outer_langing_ad_unlock", String.valueOf(AdSids.OUTER_LANDING_AD_UNLOCK));
            map.put("outer_func_ad_unlock", String.valueOf(AdSids.OUTER_FUNC_AD_UNLOCK));
            map.put("screensaver", String.valueOf(AdSids.SCREENSAVER));

            map.put("ad_unlock", String.valueOf(AdSids.AD_UNLOCK));
            map.put("full_screen", String.valueOf(AdSids.FULL_SCREEN));
            map.put("notify_ad", String.valueOf(AdSids.NOTIFY_AD));
            map.put("exit_ad", String.valueOf(AdSids.EXIT_AD));

            map.put("frontlp_ad", String.valueOf(AdSids.FRONTLP_AD));
            map.put("tcpp_sid", String.valueOf(AdSids.TCPP));
            map.put("swipe_big", String.valueOf(AdSids.SWIPE_BIG));
            map.put("swipe_wall", String.valueOf(AdSids.SWIPE_WALL));
            map.put("swipe_column", String.valueOf(AdSids.SWIPE_COLUMN));

            map.put("fb_swipe_column_placementId", adConfigManager.getFbId(AdSids.SWIPE_COLUMN));

            map.put("swipe_search", String.valueOf(AdSids.SWIPE_SEARCH));
            //call
            map.put("caller", String.valueOf(AdSids.CALLER));
            // The fixed placement ids are used only when all of these hold: the user is new,
            // UsageTimes marks them for default placements, and the trans target is this package
            // or empty. Otherwise each id comes from AdConfigManager for its slot.
            if (GlobalConfigs.isNewUser(this) && UsageTimes.shouldUseDefaultPlacements(this)
                    && (TextUtils.equals(getPackageName(), adConfigManager.getTransTarget()) || TextUtils.isEmpty(adConfigManager.getTransTarget()))) {
                map.put("fb_inner_multi_placementId", "FB_PLACEMENT_ID_INNER_MULTI");
                map.put("fb_inner_single_placementId", "FB_PLACEMENT_ID_INNER_SINGLE");
                map.put("fb_outer_landing_placementId", "FB_PLACEMENT_ID_OUTER_LANDING");
                map.put("fb_outer_func_placementId", "FB_PLACEMENT_ID_OUTER_FUNC");
                map.put("frontlp_ad_placementId", "FB_PLACEMENT_ID_FRONTLP");
                //full_screen
                map.put("full_screen_placementId", "FB_PLACEMENT_ID_FULL_SCREEN");
                //exit
                map.put("exit_ad_placementId", "FB_PLACEMENT_ID_EXIT");
                //notify
                map.put("notify_ad_placementId", "FB_PLACEMENT_ID_NOTIFY");
            } else {
                map.put("fb_inner_multi_placementId", adConfigManager.getFbId(AdSids.INNER_MULTI_RESULT));
                map.put("fb_inner_single_placementId", adConfigManager.getFbId(AdSids.INNER_SINGLE_RESULT));
                map.put("fb_outer_landing_placementId", adConfigManager.getFbId(AdSids.OUTER_LANDING_RESULT));
                map.put("fb_outer_func_placementId", adConfigManager.getFbId(AdSids.OUTER_FUNC_RESULT));
                map.put("frontlp_ad_placementId", adConfigManager.getFbId(AdSids.FRONTLP_AD));
                map.put("full_screen_placementId", adConfigManager.getFbId(AdSids.FULL_SCREEN));

                // The screen placement key is put only in this branch, so the map lacks it when
                // the fixed ids are used.
                map.put("fb_screen_placementId", adConfigManager.getScreenFbid());
                map.put("exit_ad_placementId", adConfigManager.getFbId(AdSids.EXIT_AD));
                map.put("notify_ad_placementId", adConfigManager.getFbId(AdSids.NOTIFY_AD));

            }

            // Swipe placements are set after the branch, so both paths get these fixed values; a
            // put on an existing HashMap key replaces its earlier value.
            map.put("fb_swipe_big_placementId", "FB_PLACEMENT_ID_SWIPE_BIG");
            map.put("fb_swipe_wall_placementId", "FB_PLACEMENT_ID_SWIPE_WALL");
            map.put("fb_swipe_column_placementId", "FB_PLACEMENT_ID_SWIPE_COLUMN");

            map.put("fb_swipe_search_placementId", "FB_PLACEMENT_ID_SWIPE_SEARCH");
            //fb_calller
            map.put("fb_caller_placementId", adConfigManager.getFbId(AdSids.CALLER));

            //fb_outer_reslut
            map.put("outer_reslut", String.valueOf(AdSids.OUTER_RESULT));
            map.put("fb_outer_reslut", adConfigManager.getFbId(AdSids.OUTER_RESULT));
            map.put("outer_popup", String.valueOf(AdSids.OUTER_POPUP));
            map.put("fb_outer_popup", adConfigManager.getFbId(AdSids.OUTER_POPUP));
            //splash
            map.put("splash", String.valueOf(AdSids.SPLASH));
            map.put("fb_splash_placementId", adConfigManager.getFbId(AdSids.SPLASH));
            map.put("float_search", String.valueOf(AdSids.FLOAT_SEARCH));
            map.put("fb_float_search_placementId", adConfigManager.getFbId(AdSids.FLOAT_SEARCH));
            PlaceholderFormatter generator = new PlaceholderFormatter("${", "}");
            // Kept in adConfig so initToolbox and later readers use the same string.
            adConfig = generator.format(json, map);
            DuAdNetwork.init(this, adConfig);

            // The trans target's extra config is loaded on top only when it is non-empty.
            String supportConfig = AdConfigManager.getInstance().getTransTargetJson();
            if (!TextUtils.isEmpty(supportConfig)) {
                DuAdNetwork.loadConfigs(this, supportConfig);
            }

        } catch (IOException e) {
            // An IOException from opening or reading the asset skips the rest: adConfig keeps its
            // previous value and this call does not initialize the ad network.
            e.printStackTrace();
        }
    }

    /**
     * Reads the template again and rebuilds the config with whatever ids AdConfigManager returns
     * now, overwriting adConfig on success.
     */
    public void reinitAdNetwork() {
        initAdNetwork();
    }

    private void initRecordStats() {
        // Registers config callbacks and initializes AdConfigManager, which the ad, push and
        // toolbox setup read afterward.
        ConfigManager configManager = ConfigManager.getInstance(this);
        configManager.registerCallbacks();
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        adConfigManager.init();
    }

    /**
     * Compares the stored version code (0 when none) with the installed one. Stored 0 and
     * installed 57: store 57, set user state 0 and record the install time. Stored 50 and
     * installed 57: store 57 and set user state 1. Equal codes, or an installed code of 0: nothing
     * changes.
     */
    private void checkVersionUpgrade() {
        final int lastVersion = GlobalConfigs.getLastVersionCode(this, 0);
        final int currentVersion = PackageHelper.getInstance().getVersionCode(this, 0);
        if (currentVersion > lastVersion && lastVersion > 0) {
            GlobalConfigs.setLastVersionCode(this, currentVersion);
            GlobalConfigs.setUserState(this, 1);
        } else if (lastVersion == 0 && currentVersion > 0) {
            GlobalConfigs.setLastVersionCode(this, currentVersion);
            GlobalConfigs.setUserState(this, 0);
            GlobalConfigs.recordInstallTime();
        }
    }

    /**
     * Static, so it can be called with any Context, and it depends on the environment chosen by
     * the static block. Each channel is configured and initialized before it is started.
     */
    public static void initPrimarySdks(Context context) {
        PushChannelConfig config = new PushChannelConfig(context, "0");
        config.debug = false;
        config.environment = environment;
        config.sid = AdSids.PUSH_CHANNEL;
        PushChannelSdk.init(config);
        PushChannelSdk.start(context, "0");
        MessageChannelConfig messageChannelConfig = new MessageChannelConfig(context, false);
        messageChannelConfig.environment = environment;
        messageChannelConfig.sid = AdSids.MESSAGE_CHANNEL;
        messageChannelConfig.backupSid = AdSids.MESSAGE_CHANNEL_BACKUP;
        MessageChannelSdk.init(messageChannelConfig);
        MessageChannelSdk.start(context, "0");
    }

    public static void initSecondarySdks(Context context) {
        AttributionConfig attributionConfig = new AttributionConfig(context, false);
        // Attribution here and the grid tag below use a fixed "prod", independent of the
        // environment field.
        attributionConfig.environment = "prod";
        // The checker reads the organic flag on each getState call, so it reflects the flag at
        // that moment rather than at init.
        attributionConfig.organicChecker = new OrganicChecker() {
            @Override
            public OrganicState getState() {
                return GlobalConfigs.isOrganUser() ? OrganicState.ORGANIC : OrganicState.ORGANIC_NONE;
            }
        };
        AttributionSdk.init(attributionConfig);

        AppContextOptions config = new AppContextOptions(context);
        config.sid = AdSids.APP_CONTEXT;
        config.secondarySid = AdSids.APP_CONTEXT_SECONDARY;
        AppContext.init(config);

        RecommendConfig recommendConfig = new RecommendConfig(context);
        recommendConfig.sid = AdSids.RECOMMEND;
        recommendConfig.secondarySid = AdSids.RECOMMEND_SECONDARY;
        RecommendSdk.init(recommendConfig);

        GridConfig gridConfig = new GridConfig(context, true);
        gridConfig.gridSid1 = AdSids.GRID;
        gridConfig.gridSid2 = AdSids.GRID_SECONDARY;
        gridConfig.tag = "prod";
        GridManager.init(gridConfig);
        GridManager.loadData(context, AdSids.GRID_LOAD);
    }

    /**
     * newUser is captured once at init; the organic flag follows after InitDelay on the main
     * handler, as in initAds.
     */
    public static void initAppContextProvider(Context context) {
        AppContextConfig config = new AppContextConfig(context);
        config.debug = false;
        config.innerMultiResultSid = AdSids.INNER_MULTI_RESULT;
        config.innerMultiUnlockSid = AdSids.INNER_MULTI_AD_UNLOCK;
        config.innerSingleResultSid = AdSids.INNER_SINGLE_RESULT;
        config.innerSingleUnlockSid = AdSids.INNER_SINGLE_AD_UNLOCK;
        config.outerLandingResultSid = AdSids.OUTER_LANDING_RESULT;
        config.outerLandingUnlockSid = AdSids.OUTER_LANDING_AD_UNLOCK;
        config.outerFuncResultSid = AdSids.OUTER_FUNC_RESULT;
        config.outerFuncUnlockSid = AdSids.OUTER_FUNC_AD_UNLOCK;
        config.resultCardSid = AdSids.RESULT_CARD;
        config.resultListSid = AdSids.RESULT_LIST;
        config.resultBannerSid = AdSids.RESULT_BANNER;
        config.entrySid = AdSids.RESULT_ENTRY;
        config.sceneSid = AdSids.RESULT_SCENE;
        config.newUser = GlobalConfigs.isNewUser(context);
        AppContextProvider.init(config);
        postDelayedTask(new Runnable() {
            @Override
            public void run() {
                AppContextProvider.setOrganic(GlobalConfigs.isOrganUser());
            }
        }, InitDelay.getMillis());
    }

    /**
     * Uses the same template approach as initAdNetwork, with swipe_sids.json and the build state
     * as online or offline. SwipeManager is initialized, started, then given the environment, in
     * that order; an IOException skips all three.
     */
    public void initSwipeSids() {
        InputStream is = null;
        try {
            is = getAssets().open("swipe_sids.json");
            String json = StreamUtils.readString(is);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("isonline", BuildEnv.online ? "online" : "offline");
            map.put("big", String.valueOf(AdSids.SWIPE_BIG));
            map.put("wall", String.valueOf(AdSids.SWIPE_WALL));
            map.put("column", String.valueOf(AdSids.SWIPE_COLUMN));
            map.put("search", String.valueOf(AdSids.SWIPE_SEARCH));
            PlaceholderFormatter generator = new PlaceholderFormatter("${", "}");
            String sidConfig = generator.format(json, map);
            SwipeManager.init(this, sidConfig);
            SwipeManager.start();
            SwipeManager.setEnvironment(environment);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void registerScreenReceiver() {
        Log.d("DCApp", "registerScreenOnOffReceiver");
        // Listens for screen-on and user-present broadcasts. The receiver is registered at runtime
        // and this class never unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(new ScreenOnReceiver(), intentFilter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // SwipeManager is set up only in the main process, so other processes skip it.
        if (ProcessHelper.isMainProcess(this)) {
            SwipeManager.onConfigurationChanged(this, newConfig);
        }
    }

    private void disableLogs() {
        LogSettings.getInstance().setEnabled(false);
        LogSettings.getInstance().setFlag("disableLogs", true);
    }

    /**
     * Acts only while the stored user state is 0 (new user). With a network and fewer than 3 prior
     * attempts, it fetches deferred app link data when the Facebook feature is on, and otherwise
     * reports the user at once. At exactly 3 attempts with a network, it reports without fetching;
     * with no network, nothing happens on this launch.
     */
    final void reportNewUser() {
        final boolean isNewUser = GlobalConfigs.getUserState() == 0;
        if (isNewUser) {
            final int deeplinkCount = GlobalConfigs.getFacebookDeeplinkCount(this);
            final boolean isConnected = NetworkUtils.isNetworkAvailable(this);
            if (deeplinkCount < 3 && isConnected) {
                if (FeatureSwitch.isFacebookEnabled()) {
                    AppLinkData.fetchDeferredAppLinkData(this,
                            getString(R.string.facebook_app_id),
                            new AppLinkData.CompletionHandler() {
                                @Override
                                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                                    // The attempt counter is stored before the result is checked,
                                    // so every fetch counts, whether or not a link is found.
                                    GlobalConfigs.setFacebookDeeplinkCount(getInstance(), deeplinkCount + 1);
                                    try {
                                        String deeplink = appLinkData.getTargetUri().toString();
                                        // A null link data object, a null target URI or an empty
                                        // link all end in the catch below through a
                                        // NullPointerException.
                                        if (deeplink.isEmpty()) throw new NullPointerException();
                                        GlobalConfigs.setFacebookDeeplink(getInstance(), deeplink);
                                        GlobalConfigs.setFacebookDeeplinkTime(getInstance(), System.currentTimeMillis());
                                        AliveReporter.getInstance(getInstance()).reportUser(getInstance());
                                    } catch (NullPointerException e) {
                                        // Retries while the count captured for this call is below
                                        // 2, and each retry reads the counter again. Example from
                                        // 0: the fetches store 1, 2 and 3, and the third miss
                                        // (captured count 2) reports the user.
                                        if (deeplinkCount < 2) {
                                            reportNewUser();
                                        } else {
                                            AliveReporter.getInstance(getInstance()).reportUser(getInstance());
                                        }
                                    }
                                }
                            }
                    );
                } else {
                    AliveReporter.getInstance(this).reportUser(getInstance());
                }
            } else if (deeplinkCount == 3 && isConnected) {
                AliveReporter.getInstance(this).reportUser(getInstance());
            }
        }
    }
}
