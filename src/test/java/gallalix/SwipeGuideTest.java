/*
 * Opens and closes the left swipe window ten times and checks which visits show guides. The float
 * point guide banner shows on visits 3 and 10, and a long-press guide joins the content frame on
 * visit 3. On visit 3 the test also answers the banner's dialog, which hides the banner and shows
 * the search bar again. It then does the long press the guide shows, which removes that guide.
 */
package gallalix;

import static gallalix.SwipeTestSupport.enableSwipe;
import static gallalix.SwipeTestSupport.idle;
import static gallalix.SwipeTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.dianxinos.lazyswipe.ui.SlideMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SwipeGuideTest {

    /**
     * Shows the window and runs its opening work; the window is the first overlay in the list.
     */
    private static View open(SwipeWindowManager manager) {
        assertTrue(manager.showView(SlideSide.LEFT));
        idle(500);
        return windows().get(0);
    }

    private static void close(SwipeWindowManager manager) {
        // Removes the window and runs the closing to the end, so the next open starts from a
        // closed window.
        manager.removeView(true);
        idle(1000);
    }

    @Test
    public void guidesShowOnTheirVisits() {
        // An installed app gives the menu an item to long press on visit 3.
        SwipeFanMenuTest.install("com.example.mail", "Mail");
        SwipeWindowManager manager = enableSwipe();
        for (int visit = 1; visit <= 10; visit++) {
            View window = open(manager);
            ViewGroup content = (ViewGroup) window.findViewById(R.id.swipe_content);
            View banner = window.findViewById(R.id.float_point_guide_view);
            boolean guideVisit = visit == 3 || visit == 10;
            assertEquals("visit " + visit, guideVisit ? View.VISIBLE : View.GONE, banner.getVisibility());
            // The long-press guide joins the menu in the content frame on the third visit only.
            assertEquals("visit " + visit, visit == 3 ? 2 : 1, content.getChildCount());
            if (visit == 3) {
                // The search bar stays hidden while the banner shows.
                assertEquals(View.GONE, window.findViewById(R.id.swipe_search_bar).getVisibility());
                banner.findViewById(R.id.float_point_guide_button).performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                RadioGroup choices = findChoices(dialog);
                ((RadioButton) choices.getChildAt(0)).setChecked(true);
                idle(1000);
                assertFalse(dialog.isShowing());
                assertEquals(View.GONE, banner.getVisibility());
                assertEquals(View.VISIBLE, window.findViewById(R.id.swipe_search_bar).getVisibility());

                // The long press that the guide shows takes the guide away.
                SlideMenuView menu = (SlideMenuView) window.findViewById(R.id.slide_menu_view);
                ((ViewGroup) menu.getCurrentCurveView()).getChildAt(0).performLongClick();
                assertEquals(1, content.getChildCount());
            }
            close(manager);
        }
    }

    /**
     * The radio group is taken as the second child of the first view under the dialog's content
     * frame.
     */
    private static RadioGroup findChoices(Dialog dialog) {
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (RadioGroup) content.getChildAt(1);
    }
}
