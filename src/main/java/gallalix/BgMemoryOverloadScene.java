/*
 * Posts a one-line notification when the memory usage percentage from DeviceStatus reaches
 * config.threshold. checkTrigger stores that percentage in a field, and showNotification formats
 * it into the ticker, content and icon text, so the notice shows the value from the most recent
 * check.
 */
package gallalix;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * 手机后台内存占用过高提示场景
 */
public class BgMemoryOverloadScene extends Scene {
    
    /**
     * Written by checkTrigger before showNotification reads it.
     */
    private int memoryPercent;
    
    /**
     * With no stored config the scene is disabled with interval 6 and threshold 65; a stored -1
     * interval or threshold is replaced by the same default.
     */
    public BgMemoryOverloadScene() {
        config = SceneConfigLoader.loadConfig(AppContextProvider.getContext(), SceneType.BG_MEM_OVERLOAD);
        if (config == null) {
            config = new SceneConfig();
            config.enabled = false;
            config.intervalHours = 6;
            config.threshold = 65;
            config.checkInstalled = false;
        }
        
        if (config.intervalHours == -1) {
            config.intervalHours = 6;
        }
        if (config.threshold == -1) {
            config.threshold = 65;
        }
    }
    
    @Override
    public boolean isAvailable(Context context) {
        // Unavailable when switched off, or when checkInstalled is set and the fixed package named
        // below is installed.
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
        /* 计算应用内存占用比率 */
        memoryPercent = DeviceStatus.getMemoryUsagePercent();
        // The percentage is read fresh on every check rather than taken from the bundle; with
        // threshold 65, usage 70 posts and 64 does not.
        if (memoryPercent >= config.threshold) {
            showNotification(context, extrasData);
        }
        if (DEBUG) {
            log("应用内存占用百分比："+ memoryPercent
                    + ",配置百分比："+ config.threshold
                    + ",能否展示：" + (memoryPercent >= config.threshold));
        }
    }

    @Override
    public void showNotification(Context context, Bundle extrasData) {
        NotificationParams params = new NotificationParams();
        /* 单行布局 */
        params.layoutType = 1;
        params.sceneType = getSceneType();
        params.ticker = Html.fromHtml(String.format(
                context.getString(R.string.total_memory_tickertext), memoryPercent));
        params.smallIcon = R.drawable.ds_ic_notify_scene_ramlow;
        params.largeIcon = R.drawable.ds_ic_scene_ramlow;
        params.iconText = String.format(context.getResources().getConfiguration().locale, "%1$d%%",
                memoryPercent);
        // Content repeats the ticker text because the one-line layout has no title row.
        params.content = Html.fromHtml(String.format(
                context.getString(R.string.total_memory_tickertext), memoryPercent));
        params.buttonText = context.getResources().getString(R.string.battery_low_btn);

        Notification notification = NotificationFactory.buildNotification(context, params);
        SceneNotifier.getInstance().postNotification(getSceneType(), notification);
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.BG_MEM_OVERLOAD;
    }
}
