/*
 * Posts a notification when the CPU temperature from ThermalMonitor reaches config.threshold. The
 * constructor settles config, checkTrigger takes one reading and compares it, and showNotification
 * builds a two-line notice. NotificationFactory routes clicks on this scene type to
 * CpuCoolActivity.
 */
package gallalix;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import com.cleanmaster.trashcleaner.rambooster.R;

public class CpuCoolerScene extends Scene {
    
    /**
     * With no stored config the scene is disabled with interval 6 and threshold 35; stored -1
     * values fall back to the same numbers.
     */
    public CpuCoolerScene() {
        config = SceneConfigLoader.loadConfig(AppContextProvider.getContext(), SceneType.CPU_COOLER);
        if (config == null) {
            config = new SceneConfig();
            config.enabled = false;
            config.intervalHours = 6;
            config.threshold = 35;
            config.checkInstalled = false;
        }
        
        if (config.intervalHours == -1) {
            config.intervalHours = 6;
        }
        if (config.threshold == -1) {
            config.threshold = 35;
        }
    }
    
    @Override
    public boolean isAvailable(Context context) {
        // Unavailable when the switch is off, or when checkInstalled is set and the fixed package
        // named below is installed.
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
        ThermalMonitor thermalMonitor = ThermalMonitor.getInstance();
        /* 检测CPU温度，并根据温度进行触发判断 */
        ThermalReading thermalReading = thermalMonitor.getReading(false, true);
        // The single reading is reused for the comparison and for the debug log.
        int threshold = config.threshold;
        // Inclusive test: with threshold 35, a reading of 35 triggers and 34 does not.
        if (thermalReading.getTemperature() >= threshold) {
            showNotification(context, extrasData);
        }
        if (DEBUG) {
            log("cpu温度:" + thermalReading.getTemperature()
                    + ",配置温度:" + threshold
                    + ",能否展示："
                    + (thermalReading.getTemperature() < threshold ? false : true));
        }
    }

    @Override
    public void showNotification(Context context, Bundle extrasData) {
        NotificationParams params = new NotificationParams();
        params.sceneType = getSceneType();
        String content = context.getString(R.string.cpu_cooler_tickertext);
        params.ticker = Html.fromHtml(content);
        params.smallIcon = R.drawable.ds_ic_notify_scene_cpucool;
        params.largeIcon = R.drawable.ds_ic_scene_cpucool;
        // The title takes the same string as the ticker, without HTML parsing.
        params.title = content;
        params.content = Html.fromHtml(context.getString(R.string.cpu_cooler_message));
        params.buttonText = context.getString(R.string.cpu_cooler_right_icon_text).toUpperCase();

        Notification notification = NotificationFactory.buildNotification(context, params);
        SceneNotifier.getInstance().postNotification(getSceneType(), notification);
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.CPU_COOLER;
    }
}
