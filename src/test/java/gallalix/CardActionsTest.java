/*
 * Shows number cards in an overlay window and presses their buttons. Spam and tag buttons must
 * send a "/whosthat/report" request that the local server records. Not-spam must refuse a number
 * already reported and keep type 0 for a fresh one, and the shared button must dial in one scene
 * and add a contact in another. Each test fetches the config and accepts the policy first, and
 * closes the windows afterwards.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The card buttons: spam and tag reports reach the server, not-spam is kept, call back dials. */
@RunWith(RobolectricTestRunner.class)
public class CardActionsTest extends CallerServerTest {
    /**
     * The singleton's floatView is the root of the card window that show() returns.
     */
    private final FullCardFloatManager manager = FullCardFloatManager.getInstance();

    @Before
    public void fetchConfig() {
        CardTestSupport.allowOverlays();
        CallerConfigManager.fetchConfig();
        CallerTestSupport.awaitConfig();
        CallCardUtils.setSdkPolicyAccepted();
    }

    @After
    public void closeWindows() {
        CardTestSupport.closeWindows();
    }

    /** An answered call's card for the number in the given scene. */
    private View show(String number, int scene) {
        // Every card uses type 1 and event "num"; only the number and the scene change, and the
        // scene decides which buttons act and how.
        CallCardLauncher.showNumberCard(CardTestSupport.info(number, 1), 0, scene, "num", false);
        CardTestSupport.idle();
        return manager.floatView;
    }

    /**
     * A report matches only on the path and the number, so reports about other numbers are
     * ignored.
     */
    private static boolean isReport(Map<String, String> r, String number) {
        return "/whosthat/report".equals(r.get("path")) && number.equals(r.get("number"));
    }

    /**
     * Waits until a matching report arrives, then searches again to return the first one.
     */
    private static Map<String, String> awaitReport(String number) {
        CallerTestSupport.await(() -> server.reports().stream().anyMatch(r -> isReport(r, number)));
        return server.reports().stream().filter(r -> isReport(r, number)).findFirst().get();
    }

    @Test
    public void spamButtonReportsOnceAndNotSpamKeepsType() {
        View card = show("2125550104", 2);
        CardTestSupport.click(card, R.id.ducaller_btn_spam);
        Map<String, String> report = awaitReport("2125550104");
        // The spam button on 2125550104 in scene 2 reports tag "Spam" with type "14", and e164
        // "+12125550104" built from the "+1" prefix in CardTestSupport.info.
        assertEquals("Spam", report.get("tag"));
        assertEquals("14", report.get("type"));
        assertEquals("+12125550104", report.get("e164"));
        // Pressing not-spam after a spam report shows this toast.
        CardTestSupport.click(card, R.id.ducaller_btn_notspam);
        assertEquals("You reported this number", ShadowToast.getTextOfLatestToast());
        // A fresh number marked not-spam keeps its stored type at 0.
        card = show("3125550199", 2);
        CardTestSupport.click(card, R.id.ducaller_btn_notspam);
        assertEquals(0, NumberInfoDao.getNumberType("3125550199"));
    }

    @Test
    public void tagButtonReportsTag() {
        // In scene 5 the scam tag reports "Scam" with type "13".
        CardTestSupport.click(show("3125550105", 5), R.id.ducaller_tag_scam);
        Map<String, String> report = awaitReport("3125550105");
        assertEquals("Scam", report.get("tag"));
        assertEquals("13", report.get("type"));
    }

    @Test
    public void callButtonDialsAndCloses() {
        // With CALL_PHONE granted, the main button in scene 6 starts ACTION_CALL to "tel:" plus
        // the number and removes the card window.
        shadowOf(CallerTestSupport.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        View card = show("4155550101", 6);
        CardTestSupport.click(card, R.id.ducaller_btn);
        Intent call = shadowOf(CallerTestSupport.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4155550101", call.getDataString());
        assertFalse(CardTestSupport.inWindow(card));
    }

    @Test
    public void addContactIsLoggedAndCloses() {
        // In scene 3 the same button id adds a contact: it logs "ducaller addcontact" under
        // StatsTracker and closes the card.
        shadowOf(CallerTestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        View card = show("4155550101", 3);
        CardTestSupport.click(card, R.id.ducaller_btn);
        assertTrue(ShadowLog.getLogsForTag("StatsTracker").stream().anyMatch(l -> l.msg.equals("ducaller addcontact")));
        assertFalse(CardTestSupport.inWindow(card));
    }
}
