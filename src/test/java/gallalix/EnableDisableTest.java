/*
 * Disables and then re-enables the SDK, checking each side effect. These are the state broadcast,
 * the monitor service, job 1 in JobScheduler, the sdk_disable pref and the spam switch.
 * lastStateBroadcast picks the latest state-changed intent from everything the app sent, so the
 * value read after each call is the one that call sent.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.ducaller.fsdk.callmonitor.component.CallMonitorService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** disableSdk stops the monitor and the job and tells other apps; enableSdk starts them again. */
@RunWith(RobolectricTestRunner.class)
public class EnableDisableTest extends CallerServerTest {

    /**
     * Scans all broadcasts sent so far and keeps the last one with the state action. It returns
     * null if none was sent, and the caller's getBooleanExtra would then throw.
     */
    private static Intent lastStateBroadcast() {
        List<Intent> sent = shadowOf(CallerTestSupport.app()).getBroadcastIntents();
        Intent last = null;
        for (Intent intent : sent) {
            if ("android.intent.action.fsdk.state.changed".equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    @Test
    public void disableThenEnable() {
        JobScheduler jobs = (JobScheduler) CallerTestSupport.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job 1 is scheduled asynchronously at startup, so the test waits for it before disabling.
        CallerTestSupport.await(() -> jobs.getPendingJob(1) != null);
        // Clearing the service record here means startedService can later only find the start made
        // by enableSdk.
        shadowOf(CallerTestSupport.app()).clearStartedServices();

        assertTrue(CallerSdk.disableSdk());
        assertTrue(lastStateBroadcast().getBooleanExtra("sdk_disable_state", false));
        assertEquals(CallMonitorService.class.getName(),
                shadowOf(CallerTestSupport.app()).getNextStoppedService().getComponent().getClassName());
        assertNull(jobs.getPendingJob(1));
        assertTrue(Prefs.getBoolean("sdk_disable", false));
        assertFalse(CallCardUtils.isSpamSwitchOn());
        assertFalse(CallerSdk.isSdkActive());

        assertTrue(CallerSdk.enableSdk());
        // The default is true, so this passes only if the broadcast really carries false.
        assertFalse(lastStateBroadcast().getBooleanExtra("sdk_disable_state", true));
        assertNotNull(CallerTestSupport.startedService(CallMonitorService.class));
        assertFalse(Prefs.getBoolean("sdk_disable", true));
        assertTrue(CallCardUtils.isSpamSwitchOn());
        // The job comes back asynchronously, so the test waits instead of asserting at once.
        CallerTestSupport.await(() -> jobs.getPendingJob(1) != null);
    }
}
