/*
 * Shows the number card three times and checks the ad card beneath it. Overlays are allowed, the
 * config is fetched and the SDK policy is accepted first. The config allows two ad cards a day, so
 * the first two passes load an ad card that the "no fill" result collapses, counting each in the
 * "show_num" preference, and the third pass builds no ad card at all.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad card under the scene card: loaded while the day's ad counts allow, collapsed on no fill. */
@RunWith(RobolectricTestRunner.class)
public class CallerAdCardTest extends CallerServerTest {

    @Test
    public void adCardCollapsesOnNoFillUntilDailyTotal() {
        CardTestSupport.allowOverlays();
        CallerConfigManager.fetchConfig();
        CallerTestSupport.awaitConfig();
        CallCardUtils.setSdkPolicyAccepted();
        FullCardFloatManager manager = FullCardFloatManager.getInstance();
        // the config allows two ad cards a day
        for (int shown = 1; shown <= 3; shown++) {
            // Each pass opens the same scene-6 card for an identified number in the overlay
            // window.
            CallCardLauncher.showNumberCard(CardTestSupport.info("4155550101", 1), 0, 6, "num_sgr", true);
            CardTestSupport.idle();
            assertTrue(CardTestSupport.inWindow(manager.floatView));
            if (shown <= 2) {
                // On no fill the ad card stays in place but is hidden and has no content.
                assertEquals(View.GONE, manager.fullCard.getView().getVisibility());
                assertEquals(0, ((AdCardView) manager.fullCard).rootView.getChildCount());
                // "show_num" counts the day's ad cards: 1 after the first pass, 2 after the
                // second.
                assertEquals(shown, Prefs.getInt("show_num", 0));
            } else {
                // With the day's total of 2 reached, no ad card is created.
                assertNull(manager.fullCard);
            }
            assertEquals(0, manager.secondCard.getAdContainer().getChildCount());
            // Closing the windows makes each pass start without a card left open.
            CardTestSupport.closeWindows();
        }
        // Exactly two "no fill" log lines show that the third pass made no ad request.
        assertEquals(2, ShadowLog.getLogsForTag("DuNativeAd").stream().filter(l -> l.msg.endsWith("no fill")).count());
    }
}
