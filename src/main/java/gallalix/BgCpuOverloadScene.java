/*
 * Posts a notification when the CPU usage percentage delivered in the trigger bundle reaches
 * config.threshold and at least one background app is running. checkTrigger stores the percentage
 * and the app count in fields that showNotification then reads for the ticker, title, icon text
 * and extras. showNotification therefore relies on checkTrigger having run first.
 */
package gallalix;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.util.List;

/**
 * 后台进程CPU占用过高提示场景
 */
public class BgCpuOverloadScene extends Scene {
    
    /**
     * Written by checkTrigger and read by showNotification, holding the values from the last
     * check.
     */
    private int cpuPercent;
    private int appCount;
    
    /**
     * With no stored config the scene is disabled with interval 6 and threshold 50; a stored -1
     * interval or threshold falls back to the same numbers.
     */
    public BgCpuOverloadScene() {
        config = SceneConfigLoader.loadConfig(AppContextProvider.getContext(), SceneType.BG_CPU_OVERLOAD);
        if (config == null) {
            config = new SceneConfig();
            config.enabled = false;
            config.intervalHours = 6;
            config.threshold = 50;
            config.checkInstalled = false;
        }
        
        if (config.intervalHours == -1) {
            config.intervalHours = 6;
        }
        if (config.threshold == -1) {
            config.threshold = 50;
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
                "com.dianxinos.optimizer.duplay")) {
            available = false;
            if (DEBUG) {
                log("booster 已经安装，场景无效");
            }
        }
        return available;
    }

    @Override
    public void checkTrigger(Context context, Bundle extrasData) {
        /* 读取cpu占用百分比 */
        cpuPercent = extrasData.getInt("extra_temper", 0);
        // A missing extra_temper key yields 0, which stays below any positive threshold.
        if (cpuPercent >= config.threshold) {
            /* 获取后台进程个数 */
            List<AppProcessInfo> appList = RunningAppScanner.getBackgroundApps(context);
            // Example: threshold 50 and a reading of 72 pass; if the scan returns three apps,
            // appCount becomes 3 and the notice is posted, while a null or empty list posts
            // nothing.
            if (appList != null && !appList.isEmpty()) {
                appCount = appList.size();
                showNotification(context, extrasData);
            }
        }
        // The logged result reflects only the percentage test, not whether background apps were
        // found.
        if (DEBUG) {
            log("cpu占用百分比：" + cpuPercent
                    +",配置百分比："+ config.threshold
                    + ",能否展示："
                    + (cpuPercent >= config.threshold ? true : false));
        }
    }

    @Override
    public void showNotification(Context context, Bundle extrasData) {
        NotificationParams params = new NotificationParams();
        params.sceneType = getSceneType();
        params.ticker = Html.fromHtml(String.format(
                context.getString(R.string.total_cpu_title), appCount));
        params.smallIcon = R.drawable.ds_ic_notify_scene_cpu;
        // Formats with the device locale, so 72 becomes 72%.
        params.iconText = String.format(context.getResources().getConfiguration().locale, "%1$d%%",
                cpuPercent);
        params.largeIcon = R.drawable.ds_ic_scene_cpu;
        params.title = Html.fromHtml(String.format(
                context.getString(R.string.total_cpu_title), appCount));
        params.content = Html.fromHtml(context.getString(R.string.total_cpu_content));
        params.buttonText = context.getResources().getString(R.string.battery_low_btn);

        /* 传递后台app数量 */
        Bundle extras = new Bundle();
        // Hands the background app count to the opened screen through the notification extras.
        extras.putInt("extra_background_app_num", appCount);
        params.extras = extras;

        Notification notification = NotificationFactory.buildNotification(context, params);
        SceneNotifier.getInstance().postNotification(getSceneType(), notification);
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.BG_CPU_OVERLOAD;
    }
}
