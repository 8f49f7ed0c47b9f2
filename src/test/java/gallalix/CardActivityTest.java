/*
 * Without overlay permission, a missed call opens its card as BaseCallCardActivity, and the test
 * works through the cards in its container. It accepts the policy card, opens the setting card and
 * goes from it to SettingActivity, backs out of that, then backs out of the card activity. The
 * monitor is started with a fresh config before the test and destroyed after it.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;
import com.ducaller.fsdk.ad.ui.SettingActivity;
import com.ducaller.fsdk.callmonitor.component.CallMonitorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Without overlay permission the card opens as BaseCallCardActivity, its cards in its container. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest extends CallerServerTest {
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
    public void cardActivityShowsPolicySettingAndReminderCards() {
        // missedCall returns the card intent that caller ID started, which is used to build the
        // activity.
        Intent intent = CallerTestSupport.missedCall("4155550101");
        BaseCallCardActivity activity = Robolectric.buildActivity(BaseCallCardActivity.class, intent).setup().get();
        // Two cards at first: the number card, and at index 1 the policy card that shows while the
        // policy is not yet accepted.
        assertEquals(2, activity.cardContainer.getChildCount());
        View card = activity.cardContainer.getChildAt(0);
        // The card shows the number and the carrier separated by two spaces.
        assertTrue(CardTestSupport.shows(card, "4155550101  Example Wireless"));
        CardTestSupport.click(activity.cardContainer.getChildAt(1), R.id.ok_btn);
        assertTrue(CallCardUtils.isSdkPolicyAccepted());
        // Accepting the policy removes its card, leaving only the number card.
        assertEquals(1, activity.cardContainer.getChildCount());

        CardTestSupport.click(card, R.id.ducaller_btn_setting);
        // The settings button appends the setting card at index 1, where the policy card was.
        View setting = activity.cardContainer.getChildAt(1);
        CardTestSupport.click(setting, R.id.set_up_linear);
        // "Set up" removes the setting card and starts SettingActivity.
        assertEquals(1, activity.cardContainer.getChildCount());
        Intent settings = shadowOf(CallerTestSupport.app()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity settingActivity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        CardTestSupport.click(settingActivity.findViewById(R.id.title_back), R.id.title_back);
        assertTrue(settingActivity.isFinishing());

        // The card activity stays open until its own back button is pressed.
        assertFalse(activity.isFinishing());
        CardTestSupport.click(card, R.id.ducaller_btn_back);
        assertTrue(activity.isFinishing());
    }
}
