/*
 * Checks guide mode, where calls show guide cards while the "user_guide" pref is on and the
 * agreement is unaccepted, and that either condition failing ends it. Each test starts the monitor
 * with a fetched config and destroys it afterwards. Guide cards are recognised by a guide-type
 * extra and the absence of an event extra, while normal cards carry an event and no guide type.
 * One test also points the lookup at an unreachable address to check that a guide call's info does
 * not leak into the next lookup.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;
import com.ducaller.fsdk.callmonitor.component.CallMonitorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Guide mode: guide cards while the guide pref is on and the agreement unaccepted. */
@RunWith(RobolectricTestRunner.class)
public class GuideModeTest extends CallerServerTest {
    /**
     * Expected to be marked as spam by the inherited server.
     */
    private static final String SPAM = "4155550102";
    /** Known to the server with no name, tag or type. */
    private static final String STRANGE = "3105550107";
    private ServiceController<CallMonitorService> monitor;

    @Before
    public void startMonitor() {
        monitor = startMonitorWithConfig();
    }

    @After
    public void stopMonitor() {
        monitor.destroy();
    }

    @Test
    public void spamCallShowsGuideCard() {
        Prefs.putBoolean("user_guide", true);
        Intent card = CallerTestSupport.missedCall(SPAM);
        // A spam call maps to guide type 1, and guide cards carry no event extra.
        assertEquals(1, card.getIntExtra(BaseCallCardActivity.EXTRA_GUIDE_TYPE, 0));
        assertFalse(card.hasExtra(BaseCallCardActivity.EXTRA_EVENT));

        // The intercepted call's info is not taken for the next number, whose lookup fails.
        UserAgreement.acceptAgreement();
        // Port 1 on loopback has nothing listening, so this lookup fails.
        System.setProperty(CallerServers.PROPERTY, "http://127.0.0.1:1");
        try {
            card = CallerTestSupport.missedCall("5555550199");
        } finally {
            // Restored in finally so a failed assertion cannot leave later tests without a server.
            System.setProperty(CallerServers.PROPERTY, server.getUrl());
        }
        // Scene 11 with event "num_oth_out" is the lookup-failed card, showing that nothing from
        // the spam call was reused.
        assertEquals(11, card.getIntExtra(BaseCallCardActivity.EXTRA_SCENE, 0));
        assertEquals("num_oth_out", card.getStringExtra(BaseCallCardActivity.EXTRA_EVENT));
    }

    /** An answered strange call does not use up the day's strange guide card of a later missed one. */
    @Test
    public void missedStrangeCallShowsGuideCardAfterAnsweredOne() {
        Prefs.putBoolean("user_guide", true);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_RINGING, STRANGE);
        // Waiting for each level keeps the ringing, off-hook and idle states from being merged
        // before the service handles them.
        CallerTestSupport.await(() -> StatusHolder.INSTANCE.level == 3);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        CallerTestSupport.await(() -> StatusHolder.INSTANCE.level == 2);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_IDLE, null);
        Intent card = CallerTestSupport.missedCall(STRANGE);
        // Type 5 is the strange guide, still shown although the answered call came first.
        assertEquals(5, card.getIntExtra(BaseCallCardActivity.EXTRA_GUIDE_TYPE, 0));
    }

    /** With the guide pref off, the unaccepted call is dropped and no card shows. */
    @Test
    public void guidePrefOffShowsNothing() {
        Prefs.putBoolean("user_guide", false);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_RINGING, SPAM);
        // Fixed sleeps are used because a card that never appears gives nothing to wait for.
        CallerTestSupport.sleep(300);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_IDLE, null);
        CallerTestSupport.sleep(1000);
        // Running the main looper flushes any queued card launch before checking that none
        // started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(CallerTestSupport.app()).getNextStartedActivity());
    }

    @Test
    public void acceptingEndsGuideMode() {
        Prefs.putBoolean("user_guide", true);
        UserAgreement.acceptAgreement();
        Intent card = CallerTestSupport.missedCall(SPAM);
        // Once accepted, the spam call gets the normal spam card with event "num_sr".
        assertFalse(card.hasExtra(BaseCallCardActivity.EXTRA_GUIDE_TYPE));
        assertEquals("num_sr", card.getStringExtra(BaseCallCardActivity.EXTRA_EVENT));
    }
}
