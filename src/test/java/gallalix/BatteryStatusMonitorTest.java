/*
 * Registers a StatusListener on the BatteryStatusMonitor singleton and checks both of its
 * callbacks. A sticky battery broadcast makes the monitor build a status and report its percent;
 * clean() on a list of CleanItems then reports the raw scale and level to onStatusChanged and asks
 * ActivityManager to stop each item's package.
 */
package gallalix;

import static gallalix.SceneTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryStatusMonitorTest {

    /**
     * Polls up to 250 times at 20 ms, about 5 s, idling the main looper each round; on timeout it
     * returns quietly and leaves the following assertion to fail.
     */
    private static void await(List<?> list) throws InterruptedException {
        for (int i = 0; i < 250 && list.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void batteryChangeRefreshesTheListenersAndCleanStopsPendingApps() throws InterruptedException {
        final List<Integer> built = new ArrayList<>();
        final List<String> changed = new ArrayList<>();
        StatusListener listener = new StatusListener() {
            @Override
            public void onStatusChanged(double scale, double level) {
                changed.add(scale + "/" + level);
            }

            @Override
            public void onStatusBuilt(BatteryStatus status) {
                built.add(status.getPercent());
            }
        };
        BatteryStatusMonitor monitor = BatteryStatusMonitor.getInstance();
        // getInstance hands back a monitor that is already initialized, so the test registers with
        // it directly.
        assertTrue(monitor.initialized);
        monitor.addListener(listener);

        // Level 20 of scale 50 is 20 / 50 = 40 %, which onStatusBuilt reports through getPercent.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 50));
        await(built);
        assertEquals(List.of(40), built);

        CleanItem item = new CleanItem();
        item.name = "com.example.idle";
        monitor.clean(List.of(item));
        await(changed);
        // The values are the last broadcast's raw scale and level as doubles, "50.0/20.0", not the
        // percent.
        assertEquals(List.of("50.0/20.0"), changed);
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // The item's name is the package that clean passed to ActivityManager as a background
        // package.
        assertEquals("com.example.idle", shadowOf(am).getBackgroundPackage());
    }
}
