/*
 * Checks what application start-up has already done for caller ID before the test body runs. It
 * expects the caller pid, a stored config with an ad total of 2, a pending job with id 1 whose
 * "update" extra is 17, and a started DUCallerADService whose command extra is 18. Once the
 * monitor is started, its static phone-state listener must be the one registered with
 * TelephonyManager.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ducaller.fsdk.ad.DUCallerADService;
import com.ducaller.fsdk.callmonitor.component.CallMonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallerStartTest extends CallerServerTest {

    /** DCApp's start reaches CallerSdk.init, the monitor, the periodic job and the config fetch. */
    @Test
    public void appStartStartsCallerId() {
        assertEquals(AdSids.CALLER, CallerSdk.getPid());
        // The config fetch was started by the app and is still in flight, so the test waits for it
        // before reading "adTotal".
        CallerTestSupport.awaitConfig();
        assertEquals(2, Prefs.getInt("adTotal", 0));
        JobScheduler jobs = (JobScheduler) CallerTestSupport.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1 is the periodic job that start-up schedules; null here means it was never
        // scheduled.
        JobInfo job = jobs.getPendingJob(1);
        assertNotNull(job);
        assertEquals(17, job.getExtras().getInt("update"));
        Intent spamUpdate = CallerTestSupport.startedService(DUCallerADService.class);
        assertEquals(18, spamUpdate.getIntExtra(DUCallerADService.EXTRA_COMMAND, 0));
        CallerTestSupport.startMonitor();
        TelephonyManager telephony = (TelephonyManager) CallerTestSupport.app().getSystemService(Context.TELEPHONY_SERVICE);
        assertNotNull(CallMonitorService.phoneStateListener);
        // assertSame requires the very listener instance that the service keeps to be the one
        // TelephonyManager notifies.
        assertSame(CallMonitorService.phoneStateListener, shadowOf(telephony).getListener());
    }
}
