/*
 * Checks that, in guide mode with overlays allowed, guide cards open as the last added window and
 * can be dismissed by the close button, the privacy link, the start button, an outside touch or
 * back. Setup must run in order: grant overlays, fetch the config and wait for it, turn the guide
 * pref on, and only then start the monitor service. Teardown destroys that service and closes any
 * windows left open so the next test starts with none. The helper `showGuide` launches a card
 * straight through `CallCardLauncher` rather than a call, and checks which card class
 * `CardFloatManager` then holds.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.component.CallMonitorService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** In guide mode, with overlays allowed, the guide cards open in the guide card window. */
@RunWith(RobolectricTestRunner.class)
public class GuideCardWindowTest extends CallerServerTest {
    /**
     * Created fresh in each setup and destroyed in teardown.
     */
    private ServiceController<CallMonitorService> monitor;

    @Before
    public void startMonitor() {
        CardTestSupport.allowOverlays();
        // The config must be fetched and awaited before the monitor starts.
        CallerConfigManager.fetchConfig();
        CallerTestSupport.awaitConfig();
        Prefs.putBoolean("user_guide", true);
        monitor = CallerTestSupport.startMonitor();
    }

    @After
    public void stopMonitor() {
        monitor.destroy();
        // Without this, a window left by one test would be taken for the guide in the next.
        CardTestSupport.closeWindows();
    }

    /**
     * Takes the most recently added window as the guide, or null when none is open.
     */
    private static View guideWindow() {
        List<View> windows = CardTestSupport.windows();
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    private static View showGuide(int type) {
        // The flag passed as true asks for a guide card for this number info.
        CallCardLauncher.showCard(type, true, CardTestSupport.info("4155550101", 1));
        CardTestSupport.idle();
        // Type 3 must produce an IdentifiedCard and any other type, such as 5, a StrangeCard.
        assertTrue(CardFloatManager.getInstance().card.getClass() == (type == 3 ? IdentifiedCard.class : StrangeCard.class));
        return guideWindow();
    }

    /** A missed spam call shows the spam guide; close removes it and leaves the agreement open. */
    @Test
    public void spamCallShowsSpamGuideAndCloseRemovesIt() {
        CallerTestSupport.callState(android.telephony.TelephonyManager.CALL_STATE_RINGING, "4155550102");
        // Level 3 marks the ringing call as handled before idle ends it as missed.
        CallerTestSupport.await(() -> StatusHolder.INSTANCE.level == 3);
        CallerTestSupport.callState(android.telephony.TelephonyManager.CALL_STATE_IDLE, null);
        CallerTestSupport.await(() -> CardFloatManager.getInstance().card instanceof SpamCard);
        View guide = guideWindow();
        assertEquals("4155550102", CardTestSupport.text(guide, R.id.card_content));
        CardTestSupport.click(guide, R.id.close_iv);
        assertFalse(CardTestSupport.inWindow(guide));
        // Closing only dismisses the card; it does not count as accepting the agreement.
        assertFalse(UserAgreement.isAgreementAccepted());
    }

    /** The identified guide's start accepts the agreement; its privacy link opens the policy page. */
    @Test
    public void identifiedGuideStartAcceptsAgreement() {
        View guide = showGuide(3);
        assertEquals("This call was identified as Others by caller ID", CardTestSupport.text(guide, R.id.content_tv));
        CardTestSupport.click(guide, R.id.privacy_policy_tv);
        assertEquals("http://redirector.vendor.example/static/download/SDKPolicy.html", CardTestSupport.openedPage());
        // Following the privacy link also dismisses the guide, so a fresh one is shown for the
        // start button.
        assertFalse(CardTestSupport.inWindow(guide));
        guide = showGuide(3);
        CardTestSupport.click(guide, R.id.start_call_btn_linear);
        assertTrue(UserAgreement.isAgreementAccepted());
        assertFalse(CardTestSupport.inWindow(guide));
    }

    /** The strange guide closes on a touch outside it, and on back. */
    @Test
    public void strangeGuideClosesOnOutsideTouchAndBack() {
        View guide = showGuide(5);
        CardTestSupport.touchOutside(guide);
        assertFalse(CardTestSupport.inWindow(guide));
        guide = showGuide(5);
        CardTestSupport.back(guide);
        assertFalse(CardTestSupport.inWindow(guide));
    }
}
