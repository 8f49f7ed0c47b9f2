/*
 * Base class for notification scenes. checkAndShow runs the shared gates and then calls the
 * subclass's checkTrigger, which decides whether to call showNotification. Subclasses must set
 * config in their constructors, because isIntervalPassed and the subclass checks read it.
 */
package gallalix;

import android.content.Context;
import android.os.Bundle;

/**
 * 场景化场景基类
 */
public abstract class Scene {
    public SceneConfig config;
    
    protected static final boolean DEBUG = Log.isEnabled();
    
    public abstract boolean isAvailable(Context context);
    
    /**
     * 检测并展示场景提醒
     */
    public void checkAndShow(Context context, Bundle extrasData) {
        // Proceeds if this is the active scene type or the notifier is currently checking, and
        // skips otherwise.
        if (getSceneType() != DeviceStatus.getActiveSceneType(context)
                && !SceneNotifier.getInstance().isChecking()) {
            if (DEBUG) {
                Log.d("DuScene", "场景化检测已经停止，跳过检查任务 " + getSceneType());
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (DEBUG) {
                log("网络不可用，检查失败 " + getSceneType());
            }
            return;
        }
        // Short-circuit order: the interval test runs only if the scene may be checked, and the
        // show test runs only if the interval has passed.
        if (SceneConfigLoader.canCheckScene(context, getSceneType()) && isIntervalPassed(context)
                && SceneConfigLoader.canShowScene(context, getSceneType())) {
            if (DEBUG) {
                Log.d("DuScene", getSceneType() + " 场景化阈值检查");
            }
            checkTrigger(context, extrasData);
        }
    }

    /**
     * 根据具体场景参数，由子类判断是否触发
     */
    public abstract void checkTrigger(Context context, Bundle extrasData);

    /**
     * 展示场景通知栏
     */
    public abstract void showNotification(Context context, Bundle extrasData);

    /**
     * 获取场景类型
     */
    public abstract SceneType getSceneType();

    /**
     * 通过比较上次展示时间和当前时间判断冷却条件
     * 
     * @return 是否超过冷却间隔
     */
    private boolean isIntervalPassed(Context context) {
        boolean passed = true;
        /* 在冷却间隔内，直接返回 */
        long lastShowTime = SceneRecordStore.getLastShowTime(context, getSceneType());
        // Example: intervalHours 6 gives 21,600,000 ms, so a notice shown five hours ago fails and
        // one shown seven hours ago passes; the long literal makes the last multiplication long.
        long interval = System.currentTimeMillis() - lastShowTime;
        if (interval < config.intervalHours * 60 * 60 * 1000l) {
            passed = false;
            if (DEBUG) {
                log("距离上次展示小于 " + config.intervalHours + " 小时，无法展示");
            }
        }
        return passed;
    }

    protected void log(String message) {
        if (DEBUG) {
            Log.d("DuScene", "----" + "场景化类型 " + getSceneType() + " " + message);
        }
    }
}
