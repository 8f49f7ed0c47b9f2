/*
 * A single shared instance owns one Scene per SceneType. start fills the map and registers a
 * screen on/off receiver once. onSceneInput runs a scene's availability check and checkAndShow
 * under that scene's own lock: two inputs for one scene never overlap, while different scenes can
 * run in parallel. postNotification puts a notification on the app channel, tags it with the scene
 * key and records the show time.
 */
package gallalix;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.dl.shell.scenerydispatcher.trigger.ScreenStateReceiver;

import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scene notifications: keeps one instance of each scene, hands a scene its input when it
 * arrives, and posts the notification a scene builds on the app's channel.
 */
public final class SceneNotifier {
    /** Scene notifications are posted under this id, with the scene's key as the tag. */
    public static final int NOTIFICATION_ID = 7301;
    private static final SceneNotifier instance = new SceneNotifier();

    /**
     * An EnumMap keyed by SceneType and guarded by this object's lock. reloadScenes puts fresh
     * instances, so any state a scene held is lost.
     */
    private final Map<SceneType, Scene> scenes = new EnumMap<>(SceneType.class);
    /**
     * Set at the end of start and never cleared here. It is volatile so that isChecking can read
     * it without the lock.
     */
    private volatile boolean checking;

    private SceneNotifier() {
    }

    public static SceneNotifier getInstance() {
        return instance;
    }

    /** Makes the scenes from the current config and starts listening to the screen. */
    public synchronized void start(Context context) {
        // Once checking is true, start returns at once, so the receiver is never registered twice.
        if (checking) {
            return;
        }
        reloadScenes();
        ScreenStateReceiver screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // ACTION_SCREEN_ON and ACTION_SCREEN_OFF reach only receivers registered at runtime, not
        // manifest ones. The receiver is registered on the application context so it outlives any
        // activity.
        context.getApplicationContext().registerReceiver(screenReceiver, filter);
        // Set last, so if registration throws, checking stays false and start can run again.
        checking = true;
    }

    /** Whether the scene checks run. */
    public boolean isChecking() {
        return checking;
    }

    /** Makes each scene anew, so that they read the current config. */
    public synchronized void reloadScenes() {
        // put overwrites each type's entry. A type missing from this list has no scene, and
        // onSceneInput ignores it.
        scenes.put(SceneType.BATTERY_SHARPDEC, new BatterySharpDeclineScene());
        scenes.put(SceneType.BG_CPU_OVERLOAD, new BgCpuOverloadScene());
        scenes.put(SceneType.BG_MEM_OVERLOAD, new BgMemoryOverloadScene());
        scenes.put(SceneType.CPU_COOLER, new CpuCoolerScene());
        scenes.put(SceneType.NET_FREQUEN, new NetFrequentScene());
    }

    /** Hands the scene its input; a scene that is not available is not checked. */
    public void onSceneInput(Context context, SceneType type, Bundle data) {
        Scene scene;
        // The map lock is held only for the lookup, so a slow check blocks neither reloadScenes
        // nor other scenes.
        synchronized (this) {
            scene = scenes.get(type);
        }
        if (scene == null) {
            return;
        }
        // If reloadScenes swaps the instance meanwhile, this input still goes to the old scene.
        synchronized (scene) {
            if (scene.isAvailable(context)) {
                scene.checkAndShow(context, data);
            }
        }
    }

    /** Posts the scene's notification and records when it showed. */
    public void postNotification(SceneType type, Notification notification) {
        Context context = AppContextProvider.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, a notification needs a valid channel to be shown, so it is rebuilt
            // through recoverBuilder with the app's channel id.
            notification = Notification.Builder.recoverBuilder(context, notification)
                    .setChannelId(NotificationCenter.CHANNEL_ID).build();
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag plus a fixed id means each scene replaces only its own earlier notification,
        // while different scenes show side by side.
        nm.notify(type.key, NOTIFICATION_ID, notification);
        // Recorded after notify in wall-clock milliseconds; SceneRecordStore.getLastShowTime reads
        // it back.
        SceneRecordStore.setLastShowTime(context, type, System.currentTimeMillis());
        Log.i("DuScene", "posted " + type.key);
    }

    /** Notes the app that the network scene found. */
    public void recordPackage(String pkg) {
        Log.i("DuScene", "net frequent app " + pkg);
    }
}
