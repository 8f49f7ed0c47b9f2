/*
 * Copies a GridConfig into static sid fields, then starts stats, toolbox, push, install reporting,
 * package-change listening and a repeating AlarmManager broadcast that drives periodic pulls. Ad
 * requests all go through requestAds, which runs on a background executor and asks
 * AdRequestManager for one requester per valid id from getSidArray. loadData registers a DataPipe
 * listener and feeds each body to storeDataPipe, which saves it, forces a fresh pull when it
 * differs from the stored body, parses its config and re-arms the alarm. init should run before
 * the first getSidArray call, because that array is cached.
 */
package gallalix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.dl.shell.grid.PackageChangeReceiver;
import com.dl.shell.grid.PeriodPullReceiver;

import org.json.JSONException;

public class GridManager {

    // sids
    public static int gridSid1;
    public static int gridSid2;
    public static int gridSid3;
    public static int bannerSid;
    public static int fullscreenSid;
    public static int splashSceenSid;
    public static int scrollSid;
    public static int homeDialogSid;
    public static int pasterSid;
    public static int gridPopSid;           //格子带量弹窗sid
    /**
     * Set to a constant in init and placed in getSidArray, so requestAds and storeDataPipe handle
     * it like a configured sid.
     */
    public static int fixedPullId;          //固定值的id
    public static int dynamicStickerSid;
    public static int templateSid;
    public static int imageLandscapingFilterSid;
    public static int specialEffectsFilterSid;
    public static int makeupsSid;
    public static int beautySid;

    // key taken from the config
    private static String gridKey;

    /**
     * Built once by getSidArray and never rebuilt, so it keeps the sid values present at its first
     * call; a call before init caches zeros.
     */
    private static int[] sidArray;
    /**
     * Non-null once registerPackageReceiver has run; that method uses it to avoid registering a
     * second time.
     */
    private static PackageChangeReceiver receiver;

    /**
     * Created at class load with the no-argument constructor, so it is bound to the looper of the
     * thread that first loads GridManager; pullDataDelayed posts its later pulls here.
     */
    static Handler handler = new Handler();

    /**
     * initial the ad data, set up the timer to fetch data
     *
     * @param grid the sid configuration
     * @return true if the configuration was applied
     */
    public static boolean init(GridConfig grid) {
        // Stays false only when grid is null, because checkSids always returns true.
        boolean result = false;

        if (grid != null && grid.checkSids()) {
            gridKey = grid.key;
            gridSid1 = grid.gridSid1;
            gridSid2 = grid.gridSid2;
            gridSid3 = grid.gridSid3;
            bannerSid = grid.bannerSid;
            fullscreenSid = grid.fullscreenSid;
            scrollSid = grid.scrollSid;
            splashSceenSid = grid.splashSceenSid;
            homeDialogSid = grid.homeDialogSid;
            pasterSid = grid.pasterSid;
            gridPopSid = grid.gridPopSid;
            dynamicStickerSid = grid.dynamicStickerSid;
            templateSid = grid.templateSid;
            imageLandscapingFilterSid = grid.imageLandscapingFilterSid;
            specialEffectsFilterSid = grid.specialEffectsFilterSid;
            makeupsSid = grid.makeupsSid;
            beautySid = grid.beautySid;
            fixedPullId = 11111; //固定Pull ID
            StatsManager.init(SdkEnv.getApplication());
            ToolboxManager.init(SdkEnv.getApplication());

            if (Log.isEnabled()) {
                Log.d("SDKGrid", "application init request ad");
            }
            // Returns at once because the work runs on BackgroundExecutor; the alarm set next
            // makes its first pull 10 seconds later.
            requestAds();
            // 注册定时更新
            registerPullAlarm(SdkEnv.getContext());

            PushManager.start(SdkEnv.getApplication());

            //监听安装和卸载
            registerPackageReceiver();

            InstallReporter.report();

            // A negative value is read as no pull recorded yet; in that case the current time is
            // stored below.
            long lastPull = GridPrefs.getLastPullTime(SdkEnv.getContext());

            //homeDialogSid 等于0不显示弹窗
            if (homeDialogSid != 0) {
                //初始化Dialog管理
                HomeDialogManager.init(SdkEnv.getContext());
                HomeDialogManager.getInstance().start();
            }
            //第一次拉取时记录时间
            if (lastPull < 0)
                GridPrefs.setLastPullTime(SdkEnv.getContext(), System.currentTimeMillis());

            result = true;
        }
        return result;
    }

    /**
     * get fullscreen sid
     */
    public static int getFullscreenSid() {
        return fullscreenSid;
    }

    // returns the banner sid
    public static int getBannerSid() {
        return bannerSid;
    }

    // returns the splash screen sid
    public static int getSplashSid() {
        return splashSceenSid;
    }

    /**
     * get the context
     */
    public static Context getContext() {
        return SdkEnv.getContext();
    }

    /**
     * get all sids
     */
    public static int[] getSidArray() {
        // Cached on the first call, so a later init that changes the sid fields does not change
        // what requestAds or storeDataPipe iterate.
        if (sidArray == null) {
            // Entry order sets request order; zero entries stay in the array and are filtered by
            // the callers.
            sidArray = new int[] {
                    gridSid1, gridSid2, fullscreenSid, homeDialogSid, scrollSid, bannerSid, gridSid3, splashSceenSid, pasterSid, gridPopSid, fixedPullId, dynamicStickerSid,
                    templateSid, imageLandscapingFilterSid, specialEffectsFilterSid, makeupsSid, beautySid
            };
        }
        return sidArray;
    }

    /**
     * Registers a listener for this category, then processes any body that is already available
     * right away, so data is stored both now and on later deliveries.
     */
    public static void loadData(final Context context, final String category) {
        // 为当前的 category 设置监听
        DataPipe.register(category, new DataPipeListener() {
            @Override
            public void onDataReceived(String resultCategory, String resultBody) {
                if (Log.isEnabled()) {
                    Log.i("SDKGrid", "category " + resultCategory + ", body " + resultBody);
                }
                // 进行比较
                if (TextUtils.equals(category, resultCategory)) {
                    // Only a delivery for the same category is stored; a listener callback for
                    // another category is ignored.
                    storeDataPipe(context, resultBody);
                }
            }
        });
        String body;
        // When the host package name equals this fixed value, the body comes from the bundled
        // asset grid_json.txt instead of DataPipe.
        if (TextUtils.equals(context.getPackageName(), "com.baidu.simple")) {
            body = AssetUtils.readText(context, "grid_json.txt");
        } else {
            body = DataPipe.getData(category);
        }
        if (!TextUtils.isEmpty(body)) {
            storeDataPipe(context, body);
        }
    }

    /**
     * Saves the first body without forcing a pull; a body that differs from the stored one is
     * saved, the pull time of every nonzero sid is set to 0, and requestAds runs. An identical
     * body skips both of those steps, but parsing and re-arming the alarm run in every case.
     */
    static void storeDataPipe(Context context, String body) {
        if (TextUtils.isEmpty(body)) {
            if (Log.isEnabled()) Log.d("SDKGrid", "storeDataPipeMess body==null return");
            return;
        }
        if (Log.isEnabled()) Log.d("SDKGrid", "Data pipe, body = " + body);

        try {
            String preString = GridPrefs.getDataPipeBody(context);
            if (TextUtils.isEmpty(preString)) {
                GridPrefs.setDataPipeBody(context, body);
            } else if (!preString.equals(body)) {
                if (Log.isEnabled()) Log.i("SDKGrid", "数据通道变化了,拉取广告物料");
                GridPrefs.setDataPipeBody(context, body);
                //强制拉取广告
                for (int sid : getSidArray()) {
                    if (sid != 0) {
                        GridPrefs.setSidPullTime(GridManager.getContext(), sid, 0L);
                    }
                }
                requestAds();
            }
            //数据通道成功下发,返回数据中获取定时
            DataPipeConfig.parse(context, body);
            //收到数据通道指令,重新设置Alaram
            int time = GridPrefs.getPullIntervalHours(context);
            // Same action string as registerPullAlarm, so setPullAlarm cancels and replaces the
            // same alarm.
            String intentString = "pull_ad_action_" + context.getPackageName();
            setPullAlarm(context, intentString, time * 60 * 60 * 1000);
        } catch (JSONException e) {
            if (Log.isEnabled()) {
                Log.d("SDKGrid", "storeDataPipeMess: JSONException:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Each id that AdTypeUtils.isValidId accepts gets a request() call, in getSidArray order, all
     * on one background task.
     */
    public static void requestAds() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (int sid : getSidArray()) {
                    if (AdTypeUtils.isValidId(sid)) {
                        AdRequestManager.getInstance().getRequester(sid).request();
                    }
                }
            }
        });
    }
    

    /**
     * register the timer to fetch data
     *
     * @param context
     */
    private static void registerPullAlarm(Context context) {
        // Registers a receiver for this package-specific action; init calls this method once.
        String intentString = "pull_ad_action_" + context.getPackageName();
        PeriodPullReceiver receiver = new PeriodPullReceiver();
        context.registerReceiver(receiver, new IntentFilter(intentString));
        int hour = GridPrefs.getPullIntervalHours(context);
        setPullAlarm(context, intentString, hour * 60 * 60 * 1000);
    }

    /**
     * 根据定时参数重新设置定时器
     * @param context
     * @param intentString
     * @param durationMil
     */
    public static void setPullAlarm(Context context, String intentString, int durationMil) {
        // A request code of 0 with the same action yields the same PendingIntent, so cancel
        // removes any earlier alarm before setRepeating adds the new one; the first broadcast
        // fires 10 seconds from now.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(intentString),
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pendingIntent);

        alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10000, durationMil, pendingIntent);
        // Converts back to hours for the log, for example 21,600,000/1000/3600 = 6.
        if (Log.isEnabled())
            Log.d("SDKGrid", "initial alarmManager, start in 10 seconds, "
                    + " interval(hour): " + durationMil/1000/3600);
    }

    /**
     * pull ad data when media start
     *
     * @param whereFrom
     */
    public static void pullDataDelayed(final String whereFrom) {
        // clear messages that will pull data in the future
        handler.removeCallbacksAndMessages(null);
        // pull data
        if (Log.isEnabled()) Log.d("SDKGrid", whereFrom + " adDataRequestThree"
                + " grid pull data 1st, will pull 2nd after 30 sceonds");
        // Before this, removeCallbacksAndMessages drops the pending follow-ups from an earlier
        // call, so each call restarts the schedule: pulls at 0, 30 and 90 seconds.
        requestAds();

        // prepare to pull data in 30 seconds from now
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Log.isEnabled()) Log.d("SDKGrid", whereFrom + " adDataRequestThree"
                        + " grid pull data 2nd, will pull 3rd after 1 minutes");
                requestAds();

                // prepare to pull data in 1 minutes from now
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Log.isEnabled()) Log.d("SDKGrid", whereFrom + " adDataRequestThree"
                                + " grid pull data 3rd");
                        requestAds();

                    }
                }, 60000);

            }
        }, 30000);
    }

    /**
     * 注册安装、卸载广播
     */
    private static void registerPackageReceiver() {
        // 若已注册返回，防止重复注册
        if (null != receiver)
            return;
        receiver = new PackageChangeReceiver();
        // Listens for package removal and installation.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        SdkEnv.getContext().registerReceiver(receiver, filter);
    }

}
