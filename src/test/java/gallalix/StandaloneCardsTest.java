/*
 * Checks the extra cards that the full card window places over a number's scene card. These are
 * the policy card, shown until the policy is accepted, the setting card opened from the scene
 * card, and the reminder card opened from the setting card. Before each test, overlays are allowed
 * and the caller config is fetched and awaited. A card is shown through the launcher, and the
 * scene card and the extra card are read from the window manager's floatView and extraView fields.
 * All windows are closed after each test so no card carries into the next one.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.cleanmaster.trashcleaner.rambooster.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The policy, setting and reminder cards over the scene card in the full card window. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneCardsTest extends CallerServerTest {
    /**
     * The number most tests show. The setting test reports it, then shows a different number to
     * prove the block applies to this number only.
     */
    private static final String NUMBER = "4155550101";
    private static final String POLICY_PAGE = "http://redirector.vendor.example/static/download/SDKPolicy.html";
    /**
     * Shared singleton whose floatView and extraView fields are read after each action to find the
     * cards currently shown.
     */
    private final FullCardFloatManager manager = FullCardFloatManager.getInstance();

    @Before
    public void fetchConfig() {
        CardTestSupport.allowOverlays();
        CallerConfigManager.fetchConfig();
        // The config must be in place before any card is shown, so setup blocks here until it has
        // arrived.
        CallerTestSupport.awaitConfig();
    }

    @After
    public void closeWindows() {
        CardTestSupport.closeWindows();
    }

    private View showCard() {
        return showCard(NUMBER);
    }

    private View showCard(String number) {
        // The launcher arguments other than the number are the same for every card in these tests.
        // Idling afterwards lets the posted window work run before floatView is read.
        CallCardLauncher.showNumberCard(CardTestSupport.info(number, 1), 0, 6, "num_sgr", true);
        CardTestSupport.idle();
        // Null when no card was shown, which the setting test relies on after a report.
        return manager.floatView;
    }

    /** Before the policy is accepted each card brings the policy card, counted; OK accepts it. */
    @Test
    public void policyCardCountsAndAccepts() {
        View card = showCard();
        View policy = manager.extraView;
        assertTrue(CardTestSupport.inWindow(policy));
        assertEquals(1, CallCardUtils.getPolicyCount());
        // Tapping the policy link opens the policy page and closes both the policy card and the
        // scene card under it.
        CardTestSupport.click(policy, R.id.policy_url);
        assertEquals(POLICY_PAGE, CardTestSupport.openedPage());
        assertFalse(CardTestSupport.inWindow(policy) || CardTestSupport.inWindow(card));
        // Showing a second card before accepting brings the policy card back and raises the count
        // from 1 to 2.
        card = showCard();
        policy = manager.extraView;
        assertEquals(2, CallCardUtils.getPolicyCount());
        // OK stores the acceptance and removes only the policy card, leaving the scene card
        // showing.
        CardTestSupport.click(policy, R.id.ok_btn);
        assertTrue(CallCardUtils.isSdkPolicyAccepted());
        assertFalse(CardTestSupport.inWindow(policy));
        assertTrue(CardTestSupport.inWindow(card));
    }

    /** The scene card's more button opens the setting card; its report stops cards for that number only. */
    @Test
    public void settingCardReportSuppressesNumber() {
        // The policy is accepted first, so extraView holds the setting card rather than the policy
        // card.
        CallCardUtils.setSdkPolicyAccepted();
        View card = showCard();
        CardTestSupport.click(card, R.id.ducaller_btn_setting);
        View setting = manager.extraView;
        assertTrue(CardTestSupport.inWindow(setting));
        // Tapping the being_given_linear row files the report and closes the setting card.
        CardTestSupport.click(setting, R.id.being_given_linear);
        assertFalse(CardTestSupport.inWindow(setting));
        // After back closes the scene card, the same number yields no card, while another number
        // still gets one.
        CardTestSupport.back(card);
        assertNull(showCard());
        assertTrue(CardTestSupport.inWindow(showCard("2125550104")));
    }

    /**
     * Clicks one button of the most recent alert dialog, then runs the looper so the button's
     * handler finishes.
     */
    private static void answerDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        CardTestSupport.idle();
    }

    /** Set-up opens the reminder card; its switches write their prefs, spam and identify after asking. */
    @Test
    public void reminderSwitchesWritePrefs() {
        CallCardUtils.setSdkPolicyAccepted();
        CardTestSupport.click(showCard(), R.id.ducaller_btn_setting);
        CardTestSupport.click(manager.extraView, R.id.set_up_linear);
        View reminder = manager.extraView;
        assertTrue(CardTestSupport.inWindow(reminder));
        assertSame(reminder, manager.getCardView());
        // The float view and unknown switches write their prefs at once, with no dialog.
        CardTestSupport.click(reminder, R.id.float_view_switch_iv);
        CardTestSupport.click(reminder, R.id.unknown_switch_iv);
        assertFalse(CallCardUtils.isFloatViewSwitchOn());
        assertFalse(CallCardUtils.isUnknownSwitchOn());
        CardTestSupport.click(reminder, R.id.spam_caller_switch_iv);
        // Negative on the spam dialog leaves the switch on; only positive turns it off, as the
        // next steps show.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(CallCardUtils.isSpamSwitchOn());
        CardTestSupport.click(reminder, R.id.spam_caller_switch_iv);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The identify switch also asks first. After positive, both its pref and its view's
        // selected state are off.
        CardTestSupport.click(reminder, R.id.identifi_switch_iv);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(CallCardUtils.isSpamSwitchOn());
        assertFalse(CallCardUtils.isIdentifySwitchOn());
        assertFalse(reminder.findViewById(R.id.identifi_switch_iv).isSelected());
        // title_back closes the reminder card.
        CardTestSupport.click(reminder, R.id.title_back);
        assertFalse(CardTestSupport.inWindow(reminder));
    }

    /**
     * The setting card's privacy row opens the same policy page as the policy card's link.
     */
    @Test
    public void settingCardPrivacyOpensPolicyPage() {
        CallCardUtils.setSdkPolicyAccepted();
        CardTestSupport.click(showCard(), R.id.ducaller_btn_setting);
        CardTestSupport.click(manager.extraView, R.id.privacy_policy_linear);
        assertEquals(POLICY_PAGE, CardTestSupport.openedPage());
    }
}
