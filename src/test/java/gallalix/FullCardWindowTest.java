/*
 * Runs calls through the call monitor and checks which card class FullCardFloatManager shows in
 * its float window and how the window closes. The @Before method allows overlays, fetches and
 * waits for the config, accepts the policy and starts the monitor, in that order. The @After
 * method destroys the monitor. Some tests make a call from call-state changes and StatusHolder
 * levels. Others call show to open a card directly for one scene. Both kinds then read
 * manager.floatView, manager.extraView and manager.secondCard.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.component.CallMonitorService;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** With overlays allowed, a call ends in the scene's card in the full card window. */
@RunWith(RobolectricTestRunner.class)
public class FullCardWindowTest extends CallerServerTest {
    private static final String NUMBER = "4155550101";
    private ServiceController<CallMonitorService> monitor;
    /**
     * The manager is a shared instance, so cards from earlier steps must be closed before the next
     * card is checked.
     */
    private final FullCardFloatManager manager = FullCardFloatManager.getInstance();

    @Before
    public void startMonitor() {
        CardTestSupport.allowOverlays();
        CallerConfigManager.fetchConfig();
        CallerTestSupport.awaitConfig();
        CallCardUtils.setSdkPolicyAccepted();
        // The monitor is kept so that @After can destroy it and the next test starts without it.
        monitor = CallerTestSupport.startMonitor();
    }

    @After
    public void stopMonitor() {
        monitor.destroy();
    }

    /** A missed call from NUMBER, until its card shows in the full card window. */
    private void missedCall() {
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
        // Ringing is seen once the level reaches 3, and only then is idle sent. Without this wait
        // the idle state could arrive before the call has been registered.
        CallerTestSupport.await(() -> StatusHolder.INSTANCE.level == 3);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_IDLE, null);
        CallerTestSupport.await(() -> CardTestSupport.inWindow(manager.floatView));
    }

    @Test
    public void missedCallShowsCardAndBackRemovesIt() {
        missedCall();
        assertTrue(manager.secondCard instanceof CallInfoFullCard);
        View card = manager.floatView;
        // The header shows the number, two spaces and the carrier, taken from the lookup the test
        // server answers.
        assertEquals(NUMBER + "  Example Wireless", CardTestSupport.text(card, R.id.ducaller_numb_server));
        CardTestSupport.back(card);
        assertFalse(CardTestSupport.inWindow(card));
    }

    /** Back on the setting card that "More" opened closes the call card's window too. */
    @Test
    public void backOnSettingCardLeavesNoWindow() {
        missedCall();
        CardTestSupport.click(manager.floatView, R.id.ducaller_btn_setting);
        assertTrue(CardTestSupport.inWindow(manager.extraView));
        CardTestSupport.back(manager.extraView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(CardTestSupport.windows().isEmpty());
    }

    /** An answered call's card shows when the call ended, not how long it took. */
    @Test
    public void answeredCallCardShowsEndTime() {
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
        CallerTestSupport.await(() -> StatusHolder.INSTANCE.level == 3);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        CallerTestSupport.await(() -> StatusHolder.INSTANCE.level == 2);
        CallerTestSupport.sleep(50);
        // The timestamps taken before and after the hang-up bracket the call's end. The header may
        // then start with either one if the formatted value changes in between.
        String before = DateLabelFormatter.formatDate(System.currentTimeMillis());
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_IDLE, null);
        CallerTestSupport.await(() -> CardTestSupport.inWindow(manager.floatView));
        String after = DateLabelFormatter.formatDate(System.currentTimeMillis());
        String header = CardTestSupport.text(manager.floatView, R.id.ducaller_display_info);
        assertTrue(header, header.startsWith(before) || header.startsWith(after));
        CardTestSupport.back(manager.floatView);
    }

    private View show(int scene, boolean outgoing) {
        PhoneNumberInfo info = new PhoneNumberInfo();
        info.queryNumber = NUMBER;
        info.name = "Bay Area Plumbing";
        info.label = "Service";
        info.location = "San Francisco, CA";
        info.carrier = "Example Wireless";
        // Scene 1 gets type 14 and every other scene gets type 1.
        info.type = scene == 1 ? 14 : 1;
        // The call passes the info, 0, the scene, the "num" tag, false and the outgoing flag.
        // CardTestSupport.idle then runs the work the call posted, before the window is checked.
        CallCardLauncher.showNumberCardDetailed(info, 0, scene, "num", false, outgoing);
        CardTestSupport.idle();
        assertTrue(CardTestSupport.inWindow(manager.floatView));
        assertTrue(CardTestSupport.shows(manager.floatView, NUMBER));
        return manager.floatView;
    }

    /** Full cards (card type "A") per scene; their header's back button closes the window. */
    @Test
    public void eachSceneShowsItsFullCard() {
        // Pairs of scene number and the card class expected for it. Scene 15 is the only one shown
        // as outgoing.
        Object[][] cards = {{1, IdentifyFullCard.class}, {3, FullCallInfoCard.class}, {4, FullCallInfoCardView.class},
                {5, CallTagCardView.class}, {6, CallInfoFullCard.class}, {10, OnlyNumberFullCard.class},
                {15, FullCallInfoCard.class}};
        for (Object[] card : cards) {
            View view = show((Integer) card[0], (Integer) card[0] == 15);
            assertEquals(card[1], manager.secondCard.getClass());
            CardTestSupport.click(view, R.id.ducaller_btn_back);
            assertFalse(CardTestSupport.inWindow(view));
        }
    }

    /** Compact cards (any other card type) per scene; a touch outside the card closes the window. */
    @Test
    public void eachSceneShowsItsCompactCard() {
        // Setting dev_adType to "B" moves every scene to its compact card. Scenes 3 and 5
        // therefore map to different classes here than in the full-card table.
        Prefs.putString("dev_adType", "B");
        Object[][] cards = {{2, SpamFullCard.class}, {3, SimpleCallInfoCard.class}, {8, ContactCardView.class},
                {5, CallTagExpandView.class}, {7, CallCardView.class}, {11, OnlyNumberCard.class}};
        // Scene 8 is the only one shown as outgoing. Each card is closed before the next scene
        // opens a new one.
        for (Object[] card : cards) {
            View view = show((Integer) card[0], (Integer) card[0] == 8);
            assertEquals(card[1], manager.secondCard.getClass());
            CardTestSupport.touchOutside(view);
            assertFalse(CardTestSupport.inWindow(view));
        }
    }
}
