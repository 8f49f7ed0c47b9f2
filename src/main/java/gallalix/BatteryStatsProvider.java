/*
 * refresh reads the sticky battery broadcast without registering a receiver, and the getters
 * return what the last refresh stored. Before any refresh, both values are 0.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery level and scale from the platform's last battery broadcast.
 */
public class BatteryStatsProvider {
    private final Context context;
    private int level;
    private int scale;

    public BatteryStatsProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void refresh() {
        // A null receiver only fetches the sticky intent; when there is none, the previous values
        // are kept.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // A missing scale defaults to 100 and a missing level to 0. Level divided by scale
            // gives the charge fraction, for example 45 of 100.
            scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        }
    }

    public synchronized int getLevel() {
        return level;
    }

    public synchronized int getScale() {
        return scale;
    }
}
