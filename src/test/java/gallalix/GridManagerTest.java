/*
 * Checks that grid start-up requests ads for both grid sids, schedules the repeating pull alarm
 * and registers the package receiver. It then checks that firing the alarm requests both sids
 * again. The static helpers are also used by GridConfigTest. They count requests from
 * AdRequestManager log lines and find the pull alarm by the action on its PendingIntent.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dl.shell.grid.PackageChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GridManagerTest {

    /**
     * Counts only lines that match "sid N: no fill" exactly, so requests for other sids are not
     * counted.
     */
    static int requests(int sid) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdRequestManager")) {
            if (item.msg.equals("sid " + sid + ": no fill")) {
                n++;
            }
        }
        return n;
    }

    static void awaitRequests(int sid, int count) {
        // Waits for at least count requests, then asserts the exact count, so one extra request
        // also fails the test.
        Waits.until(() -> requests(sid) >= count);
        assertEquals(count, requests(sid));
    }

    static ShadowAlarmManager.ScheduledAlarm pullAlarm(Application app) {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // A scheduled alarm may have no PendingIntent. The action is the fixed prefix followed
            // by this app's package name.
            if (alarm.operation != null && ("pull_ad_action_" + app.getPackageName())
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        // Throws rather than returning null, so a missing alarm fails the test at the point of
        // lookup.
        throw new AssertionError("no pull alarm");
    }

    @Test
    public void startRequestsGridAdsAndThePullAlarmRequestsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        awaitRequests(AdSids.GRID, 1);
        awaitRequests(AdSids.GRID_SECONDARY, 1);
        // Nothing is requested for sid 0 or sid 11111.
        assertEquals(0, requests(0) + requests(11111));

        ShadowAlarmManager.ScheduledAlarm alarm = pullAlarm(app);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(TimeUnit.HOURS.toMillis(6), alarm.interval);
        boolean packageReceiver = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Any one receiver counts, but it must be a PackageChangeReceiver whose filter has
            // both the added and the removed action.
            packageReceiver |= wrapper.broadcastReceiver instanceof PackageChangeReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)
                    && wrapper.intentFilter.hasAction(Intent.ACTION_PACKAGE_REMOVED);
        }
        assertTrue(packageReceiver);
        assertTrue(GridPrefs.getLastPullTime(app) > 0);

        // Firing the alarm delivers its intent on the main looper, which is idled before the
        // second requests are awaited.
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        awaitRequests(AdSids.GRID, 2);
        awaitRequests(AdSids.GRID_SECONDARY, 2);
    }
}
