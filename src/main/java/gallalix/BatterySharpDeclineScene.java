/*
 * Detects a fast battery drop from the readings passed to checkTrigger. It keeps a time-ordered
 * list of percentage samples and ignores any reading equal to the latest sample. On each new value
 * it drops samples older than ten minutes, then posts a one-line notification when any remaining
 * sample is at least config.threshold points above the current reading. The constructor settles
 * config first, because isAvailable and checkTrigger read its fields.
 */
package gallalix;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.util.LinkedList;

/**
 * 电量急剧下降提示场景
 */
public class BatterySharpDeclineScene extends Scene {
    
    /**
     * Samples are appended in arrival order, oldest first, and the front-trimming loop in
     * checkTrigger relies on that order; they live only in this instance's memory.
     */
    private LinkedList<BatterySample> samples = new LinkedList<BatterySample>();

    public BatterySharpDeclineScene() {
        // With no stored config the scene starts disabled with interval 6 and threshold 1, and a
        // stored -1 for either value is replaced by the same default below.
        config = SceneConfigLoader.loadConfig(AppContextProvider.getContext(), SceneType.BATTERY_SHARPDEC);
        if (config == null) {
            config = new SceneConfig();
            config.enabled = false;
            config.intervalHours = 6;
            config.threshold = 1;
            config.checkInstalled = false;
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
        // Unavailable when the switch is off, or when checkInstalled is set and the fixed package
        // named below is installed.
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
    public void checkTrigger(Context context, Bundle data) {
        // A missing key reads as 0 and is then handled like a real reading.
        int percent = data.getInt(
                "battery_info_percent_key", 0);
        if (DEBUG) {
            log("当前电量" + percent + ", 已记录次数" + samples.size());
        }
        if (samples.isEmpty()) {
            if (DEBUG) {
                log("首次判断，只记录电量");
            }
            // The first reading only seeds the list, since no drop can be measured yet.
            samples.add(new BatterySample(percent, SystemClock.elapsedRealtime()));
        } else if (percent != samples.getLast().percent) {
            /* 电量和最近一次记录不相等才做判断 */
            long now = SystemClock.elapsedRealtime();
            int threshold = config.threshold;
            /* 遍历是否有比当前电量大， 超过阈值的记录 */
            
            /* 清理10分钟之前的记录 */
            long tenMinutes = 10 * 60 * 1000;
            // Trims from the front until the first sample that is at most ten minutes old, so only
            // the last ten minutes are compared.
            while (!samples.isEmpty()) {
                BatterySample sample = samples.getFirst();
                if (now - sample.timeMillis > tenMinutes) {
                    samples.removeFirst();
                } else {
                    break;
                }
            }

            for (BatterySample sample : samples) {
                // Example: samples 80 and 79 within ten minutes, current 78, threshold 1 gives 80
                // - 78 = 2 >= 1, so it fires; the list is cleared mid-loop, which is why the loop
                // breaks at once.
                if (sample.percent - percent >= threshold) {
                    if (DEBUG) {
                        log("配置电量：" + threshold + ",电量条件满足");
                    }
                    /* 一旦找到满足第一个， 就直接提示即可 */
                    samples.clear();
                    showNotification(context, data);
                    break;
                }
            }
            // The current reading is appended whether or not a notice was posted, so after a
            // trigger the list holds only this sample.
            samples.add(new BatterySample(percent, now));
        } else {
            if (DEBUG) {
                log("当前电量和最近一次记录相等，不做判断");
            }
        }
    }

    @Override
    public void showNotification(Context context, Bundle extrasData) {
        NotificationParams params = new NotificationParams();
        /* 单行布局 */
        params.layoutType = 1;
        params.sceneType = getSceneType();
        params.ticker = Html.fromHtml(context.getString(R.string.battery_sharpdec_title));
        params.smallIcon = R.drawable.ds_ic_notify_scene_power_consumption;
        params.largeIcon = R.drawable.ds_ic_scene_power_consumption;
        // Content repeats the ticker text because the one-line layout has no title row.
        params.content = Html.fromHtml(context.getString(R.string.battery_sharpdec_title));
        params.buttonText = context.getString(R.string.battery_low_btn);

        Notification notification = NotificationFactory.buildNotification(context, params);
        SceneNotifier.getInstance().postNotification(getSceneType(), notification);
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.BATTERY_SHARPDEC;
    }
}
