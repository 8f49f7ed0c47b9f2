/*
 * Finds the app whose network traffic grew most while the screen was off. On a screen-off action,
 * checkTrigger snapshots running apps and their received-plus-sent byte counts into two parallel
 * lists. On screen-on it measures each app's growth against that snapshot. If one grew by at least
 * config.threshold times 1024 bytes, it stores that package name and posts a one-line notification
 * carrying it. Without an earlier screen-off snapshot the lists are empty and nothing is posted.
 */
package gallalix;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 屏幕关闭后重新打开时，流量暴增提醒场景
 * 根据屏幕关闭时的流量，判断开启时流量增长情况，
 * 找出增长最多的app
 */
public class NetFrequentScene extends Scene {
    /* 记录运行中app当前的流量基准值 */
    private ArrayList<Long> baselineBytes = new ArrayList<Long>();
    /**
     * Parallel to baselineBytes: index i of both lists describes the same app, so they are cleared
     * and filled together.
     */
    private ArrayList<AppProcessInfo> runningApps = new ArrayList<AppProcessInfo>();
    /**
     * Set on screen-on and read by showNotification for its extras.
     */
    private String topPackage = "";

    public NetFrequentScene() {
        // With no stored config the scene is disabled with interval 6 and threshold 1; stored -1
        // values are replaced the same way.
        config = SceneConfigLoader.loadConfig(AppContextProvider.getContext(), SceneType.NET_FREQUEN);
        if (config == null) {
            config = new SceneConfig();
            config.enabled = false;
            config.intervalHours = 6;
            config.threshold = 1;
        }
        if (config.intervalHours == -1) {
            config.intervalHours = 6;
        }
        if (config.threshold == -1) {
            config.threshold = 1;
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        boolean available = true;
        if (!config.enabled) {
            available = false;
            if (DEBUG) {
                log("配置开关为关，场景无效");
            }
        } else if (config.checkInstalled && InstalledApps.isPackageInstalled(context,
                "com.dianxinos.dxbs")) {
            available = false;
            if (DEBUG) {
                log("battery 已经安装，场景无效");
            }
        }
        return available;
    }

    @Override
    public void checkTrigger(Context context, Bundle extrasData) {
        // Actions other than screen off and screen on are ignored.
        String action = extrasData.getString("extra_action");
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            /* 检测到关闭屏幕时，记录此刻的流量使用基准值 */
            recordTrafficBaseline(context);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            /* 根据配置阈值查询超出的最大流量app，有的话发送提示 */
            topPackage = findTopTrafficApp();
            // A null result, meaning no app reached the threshold, posts nothing.
            if (!TextUtils.isEmpty(topPackage)) {
                showNotification(context, extrasData);
            }
        }
    }

    @Override
    public void showNotification(Context context, Bundle extrasData) {
        NotificationParams params = new NotificationParams();
        /* 单行布局 */
        params.layoutType = 1;
        params.sceneType = getSceneType();
        params.ticker = Html.fromHtml(context.getString(R.string.netflow_screenoff_title));
        params.content = Html.fromHtml(context.getString(R.string.netflow_screenoff_title));
        params.buttonText = context.getString(R.string.netflow_screenoff_btn);
        params.largeIcon = R.drawable.ds_ic_scene_cellular_used;
        params.smallIcon = R.drawable.ds_ic_notify_scene_cellular_used;
        Bundle extras = new Bundle();
        // The package goes into the extras under pkg and is registered with SceneNotifier before
        // the notification is posted.
        extras.putString("pkg", topPackage);
        params.extras = extras;

        Notification notification = NotificationFactory.buildNotification(context, params);
        SceneNotifier.getInstance().recordPackage(topPackage);
        SceneNotifier.getInstance().postNotification(getSceneType(), notification);
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.NET_FREQUEN;
    }
    
    /**
     * 记录锁屏时各运行中app的流量基准值
     */
    public void recordTrafficBaseline(Context context) {
        // 清空记录
        baselineBytes.clear();
        // Both lists are emptied so a new snapshot never mixes with the previous one.
        runningApps.clear();
        // 获取运行中的app， 并记录上一刻该app流量基础值
        HashMap<String, AppProcessInfo> running = new HashMap<String, AppProcessInfo>();
        RunningAppScanner.collectRunningApps(context, (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE), running, false);
        // Received and sent totals are summed per uid, so apps sharing a uid get the same
        // baseline.
        for (AppProcessInfo info : running.values()) {
            int uid = info.uid;
            long totalBytes = TrafficStats.getUidRxBytes(uid);
            // 加上上传的流量
            totalBytes += TrafficStats.getUidTxBytes(uid);
            baselineBytes.add(totalBytes);
            runningApps.add(info);
        }
    }
    
    /**
     * 比较屏幕关闭期间的流量消耗，找出消耗流量最多的app
     */
    public String findTopTrafficApp() {
        String result = null;
        // Starting at 0 with a strict greater-than test means the first app to reach a given
        // maximum wins ties.
        long topBytes = 0;
        /* 避免多次*1024 */
        long threshold = config.threshold * 1024;
        // 获取保存的运行中appInfo进行计算
        for (int i = 0; i < runningApps.size(); i++) {
            AppProcessInfo info = runningApps.get(i);
            long newBytes = TrafficStats.getUidRxBytes(info.uid)
                    + TrafficStats.getUidTxBytes(info.uid) - baselineBytes.get(i);
            // Example: threshold 1 gives 1024 bytes; if app A grew 5000 bytes and app B 3000, both
            // qualify and A is returned.
            if (newBytes >= threshold && newBytes > topBytes) {
                topBytes = newBytes;
                result = info.packageName;
            }
            if (DEBUG) {
                log("判断：pkgName= " + info.packageName + "消耗Bytes = " + newBytes
                        + ", 配置FlowByte " + threshold);
            }
        }
        if (DEBUG) {
            log("最终计算得出pkg: " + result);
        }
        return result;
    }
}
