/*
 * Checks the case where the ad column gets no fill. The right-side swipe window still shows, but
 * its ad column stays hidden and empty, and the no-fill value is logged under the Statistics tag.
 */
package gallalix;

import static gallalix.SwipeTestSupport.enableSwipe;
import static gallalix.SwipeTestSupport.idle;
import static gallalix.SwipeTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.cleanmaster.trashcleaner.rambooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SwipeColumnAdTest {

    @Test
    public void columnAdWithNoFillLeavesTheWindowWithoutIt() {
        SwipeWindowManager manager = enableSwipe();
        assertTrue(manager.showView(SlideSide.RIGHT));
        idle(500);
        ViewGroup column = (ViewGroup) windows().get(0).findViewById(R.id.ad_column_view);
        assertEquals(View.GONE, column.getVisibility());
        assertEquals(0, column.getChildCount());
        assertTrue(manager.isMenuShowing());
        // Scans every Statistics log line for the no-fill value, because other statistics may be
        // logged around it.
        boolean noFill = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Statistics")) {
            noFill |= item.msg.equals("ds_cacsfsk=" + AdColumnController.NO_FILL);
        }
        assertTrue(noFill);
    }
}
