/*
 * onReceive hands the intent to the static onBatteryChanged, which can also be called with a
 * battery intent from elsewhere. It turns the level and scale extras into a percent, sends it
 * under battery_info_percent_key to the battery scene, and refreshes BatteryStatusMonitor only if
 * it is already initialized.
 */
package com.dl.shell.scenerydispatcher.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;

import gallalix.AppContext;
import gallalix.BatteryStatusMonitor;
import gallalix.SceneNotifier;
import gallalix.SceneType;

/**
 * Battery changes: the battery scene gets the level in percent, and the battery status monitor
 * refreshes.
 */
public class BatteryInfoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onBatteryChanged(intent);
    }

    public static void onBatteryChanged(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level, which reads as -1, or a scale of zero or less is dropped before
        // dividing.
        if (level < 0 || scale <= 0) {
            return;
        }
        Bundle data = new Bundle();
        // An integer percent, rounded down: level 37 of scale 50 gives 3700 / 50 = 74.
        data.putInt("battery_info_percent_key", level * 100 / scale);
        SceneNotifier.getInstance().onSceneInput(AppContext.get(), SceneType.BATTERY_SHARPDEC, data);
        BatteryStatusMonitor monitor = BatteryStatusMonitor.getInstance();
        if (monitor.initialized) {
            monitor.refresh();
        }
    }
}
