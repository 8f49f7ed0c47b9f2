/*
 * Keeps the last battery temperature read from the sticky battery broadcast and returns it as a
 * reading in the unit asked for.
 */
package gallalix;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The device temperature, from the battery temperature that the platform's last battery broadcast
 * gives.
 */
public final class ThermalMonitor {
    private static final ThermalMonitor instance = new ThermalMonitor();
    /**
     * Degrees Celsius; 0 until the first refresh finds a broadcast.
     */
    private float celsius;

    private ThermalMonitor() {
    }

    public static ThermalMonitor getInstance() {
        return instance;
    }

    /**
     * The temperature in degrees Fahrenheit or Celsius; with refresh, read anew, else the last
     * reading.
     */
    public synchronized ThermalReading getReading(boolean fahrenheit, boolean refresh) {
        if (refresh) {
            // A null receiver only returns the current sticky battery intent and registers
            // nothing.
            Intent battery = AppContext.get().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                // The extra is in tenths of a degree, so 315 becomes 31.5; a missing extra gives
                // 0.
                celsius = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
            }
        }
        // Example: 31.5 Celsius gives 31.5 * 9 / 5 + 32 = 88.7 Fahrenheit.
        return new ThermalReading(fahrenheit ? celsius * 9 / 5 + 32 : celsius);
    }
}
