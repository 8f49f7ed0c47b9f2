/*
 * Drives call states through the running CallMonitorService and checks which card each call ends
 * in. Ringing, off-hook and idle come from the shadow TelephonyManager, and dialled calls from an
 * ACTION_NEW_OUTGOING_CALL broadcast. Between steps the tests wait for StatusHolder.INSTANCE.level
 * to reach the expected value, then read the card intent's scene and event extras and the
 * end-of-call callbacks the dispatcher delivered. Each test starts the monitor with a freshly
 * fetched config and destroys it afterwards.
 */
package gallalix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;
import com.ducaller.fsdk.callmonitor.component.CallMonitorService;
import com.ducaller.fsdk.callmonitor.model.CallMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Call-state events end in the card that the dispatcher's event and handler chain select. */
@RunWith(RobolectricTestRunner.class)
public class CallStateTest extends CallerServerTest {
    /**
     * A number that the local caller-ID server identifies, which is why the card scenes below are
     * the ones for identified numbers.
     */
    private static final String KNOWN = "4155550101";
    /**
     * Kept so the monitor can be destroyed after each test.
     */
    private ServiceController<CallMonitorService> monitor;

    /** The end-of-call events that the dispatcher's listeners heard. */
    private final List<String> ends = new CopyOnWriteArrayList<>();

    @Before
    public void startMonitor() {
        // Fetches the config first, because the monitor reads it when it starts.
        monitor = startMonitorWithConfig();
        // The listener is added to the dispatcher singleton in every test; only the missed and
        // finished callbacks record anything.
        CallDispatcher.getInstance().addListener(new CallEventListener() {
            public void onCallRinging(CallMessage callMessage) {
            }

            public void onCallAnswered(CallMessage callMessage) {
            }

            public void onCallStarted(CallMessage callMessage) {
            }

            public void onCallMissed(CallMessage callMessage) {
                ends.add("missed");
            }

            public void onCallFinished(CallMessage callMessage) {
                ends.add("finished");
            }
        });
    }

    @After
    public void stopMonitor() {
        monitor.destroy();
    }

    private static void assertCard(int scene, String event) {
        assertCard(CallerTestSupport.awaitCard(), scene, event);
    }

    /**
     * A missing scene extra reads as 0, which never equals an expected scene, so a missing extra
     * fails the assertion.
     */
    private static void assertCard(Intent card, int scene, String event) {
        assertEquals(event, card.getStringExtra(BaseCallCardActivity.EXTRA_EVENT));
        assertEquals(scene, card.getIntExtra(BaseCallCardActivity.EXTRA_SCENE, 0));
    }

    /**
     * The tests use level 3 after ringing, 2 after off-hook following a ring, 4 after a dialled
     * number and 6 after a dialled call goes off-hook.
     */
    private static void awaitLevel(int level) {
        CallerTestSupport.await(() -> StatusHolder.INSTANCE.level == level);
    }

    /** Rang and not answered: onCallMissed, chain as missed, an identified number gets card 6. */
    @Test
    public void ringingThenIdleIsMissedCall() {
        // A missed call on KNOWN leads to scene 6 with event "num_sgr", and only onCallMissed
        // fires.
        assertCard(CallerTestSupport.missedCall(KNOWN), 6, "num_sgr");
        assertEquals("[missed]", ends.toString());
    }

    /** Answered: onCallFinished, chain as answered, a short call with an identified number gets card 3. */
    @Test
    public void ringingOffHookIdleIsAnsweredCall() {
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_RINGING, KNOWN);
        // Waiting for each level before the next state change makes the monitor see every stage of
        // the call, not just the last state.
        awaitLevel(3);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        awaitLevel(2);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_IDLE, null);
        // An answered short call on KNOWN ends in scene 3 with "num_sgr"'s answered counterpart
        // "num_sga", and only onCallFinished fires.
        assertCard(3, "num_sga");
        assertEquals("[finished]", ends.toString());
    }

    /** Dialled, answered briefly: onCallAnswered reaches CallInfoHandler, card 15 for a typed number. */
    @Test
    public void outgoingAnsweredCall() {
        CallerTestSupport.app().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, KNOWN));
        awaitLevel(4);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        awaitLevel(6);
        // The short pause keeps the answered call brief while still separating off-hook from idle.
        CallerTestSupport.sleep(50);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_IDLE, null);
        assertCard(15, "num_os");
    }

    /** Dialled and hung up before off-hook: onCallStarted; a number the server does not know gets card 10. */
    @Test
    public void outgoingCallNeverConnected() {
        CallerTestSupport.app().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "5555550199"));
        awaitLevel(4);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_IDLE, null);
        assertCard(10, "num_oth");
    }
}
