/*
 * Opens AdUnlockDialog for a NativeAd over a started activity and follows it through show, ad
 * click and close. The dialog's stats lines are read back from the "AdUnlockStats" log, so the
 * test checks both the rendered views and the exact order and wording of each report.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.cleanmaster.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUnlockDialogTest {

    /**
     * Returns every message logged under the tag so far, in logging order, so each later assertion
     * sees the whole history and not only new lines.
     */
    private static List<String> reports() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdUnlockStats")) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void showsTheAdReportsItsClicksAndCloses() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The 7 passed here comes back as the last field of the show report and in the
        // click_source lines.
        NativeAd ad = new NativeAd("com.example.game", "Example Game", "", 3, 7);
        // The "app_lock" entrance and the "result" position both appear in every report line
        // below.
        AdUnlockDialog dialog = new AdUnlockDialog(activity, ad, new AdUnlockInfo("app_lock"), "result");
        dialog.show();

        assertEquals("Example Game", ((TextView) dialog.findViewById(R.id.ad_name)).getText().toString());
        ImageView icon = (ImageView) dialog.findViewById(R.id.ad_icon);
        // With an empty icon string the icon view shows the default_apk_icon resource.
        assertEquals(R.drawable.default_apk_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Showing logs one line: "show", the entrance, the position, then the ad's 7.
        assertEquals(List.of("show app_lock result 7"), reports());

        // One click on the ad layout adds five lines in a fixed order; "click app_lock " keeps a
        // trailing space because the value after the entrance is empty.
        dialog.findViewById(R.id.ad_layout).performClick();
        assertEquals(List.of("show app_lock result 7", "click_pkg app_lock com.example.game", "click app_lock ",
                "click_pos app_lock result", "click_source app_lock 7", "click_pos_source app_lock result 7"), reports());
        // Clicking the ad leaves the dialog open; only the close icon below dismisses it.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.adunlock_dialog_close_icon).performClick();
        assertFalse(dialog.isShowing());
    }
}
