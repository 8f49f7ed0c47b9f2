/*
 * Checks the scene trigger's lifecycle as seen from the platform. The three trigger receivers must
 * be registered and a repeating periodic alarm scheduled. A restart alarm must fire at the time
 * given to schedulePeriodTask, and delivering it clears the stored restart time. stop must
 * unregister the receivers. Alarms are matched by their action, which is the package name plus a
 * suffix.
 */
package gallalix;

import static gallalix.SceneTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dl.shell.scenerydispatcher.trigger.BatteryInfoReceiver;
import com.dl.shell.scenerydispatcher.trigger.NetworkChangeReceiver;
import com.dl.shell.scenerydispatcher.trigger.PackageChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SceneTriggerTest {

    /**
     * Collects the classes of all registered receivers; the checks use containsAll and contains,
     * so other receivers may be registered too.
     */
    private static Set<Class<?>> registered() {
        Set<Class<?>> types = new HashSet<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            types.add(receiver.getClass());
        }
        return types;
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // Matches on the action of the intent saved inside the alarm's pending intent.
            if ((app().getPackageName() + action).equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void startRegistersReceiversAndAlarmsAndStopUnregisters() {
        assertTrue(registered().containsAll(Set.of(BatteryInfoReceiver.class, PackageChangeReceiver.class,
                NetworkChangeReceiver.class)));
        // The periodic alarm repeats every 6 hours: 6 * 3,600,000 ms.
        assertEquals(6 * 3600_000L, alarm("_action_scene_periodtask").getIntervalMs());

        long restart = System.currentTimeMillis() + 3600_000L;
        SceneTrigger.getInstance().schedulePeriodTask(app(), restart);
        // The restart alarm is set to exactly the time passed in, one hour from now.
        assertEquals(restart, alarm("_action_scene_periodtask_restart").getTriggerAtMs());
        app().sendBroadcast(new Intent(app().getPackageName() + "_action_scene_periodtask_restart"));
        shadowOf(Looper.getMainLooper()).idle();
        // Delivering the restart broadcast and draining the looper resets the stored restart time
        // to 0.
        assertEquals(0, SceneStore.getPeriodTaskRestartTime(app()));

        SceneTrigger.getInstance().stop();
        Set<Class<?>> left = registered();
        assertFalse(left.contains(BatteryInfoReceiver.class));
        assertFalse(left.contains(PackageChangeReceiver.class));
        assertFalse(left.contains(NetworkChangeReceiver.class));
    }
}
