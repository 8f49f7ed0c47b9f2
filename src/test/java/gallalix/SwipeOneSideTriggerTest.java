/*
 * Checks that with the left trigger turned off, starting swipe a second time still leaves every
 * shown trigger window removable by the manager. With one side off, three trigger windows show;
 * after the second start and the removal, no windows remain.
 */
package gallalix;

import static gallalix.SwipeTestSupport.enableSwipe;
import static gallalix.SwipeTestSupport.setting;
import static gallalix.SwipeTestSupport.windowCount;
import static gallalix.SwipeTestSupport.windows;
import static org.junit.Assert.assertEquals;

import com.dianxinos.lazyswipe.ui.SwipeWindowTriggerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeOneSideTriggerTest {

    /** A second start with one side off must keep the shown windows removable. */
    @Test
    public void secondStartWithOneSideOffKeepsTriggersRemovable() {
        // Written before swipe is enabled, so the first start already sees the left side off.
        setting("left_trigger_enabled", false);
        SwipeWindowManager manager = enableSwipe();
        assertEquals(3, windowCount(SwipeWindowTriggerView.class));

        SwipeManager.start();
        SwipeTestSupport.idle(100);
        manager.removeTriggerViews();
        assertEquals(0, windows().size());
    }
}
