/*
 * Checks when swipe trigger windows appear. There are none before the swipe config arrives and six
 * after the config turns swipe on and the periodic check runs. There are none in landscape, six
 * again in portrait, and none after the manager removes them.
 */
package gallalix;

import static gallalix.SwipeTestSupport.app;
import static gallalix.SwipeTestSupport.idle;
import static gallalix.SwipeTestSupport.windowCount;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Configuration;

import com.dianxinos.lazyswipe.ui.SwipeWindowTriggerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeTriggerTest {

    /**
     * Copies the current configuration, changes only its orientation and hands it to the
     * application as a configuration change.
     */
    private static void rotate(int orientation) {
        Configuration config = new Configuration(app().getResources().getConfiguration());
        config.orientation = orientation;
        ((Application) app()).onConfigurationChanged(config);
    }

    @Test
    public void triggersShowWhenEnabledAndFollowOrientation() {
        idle(100);
        // The default search sid is checked before any config is delivered.
        assertEquals(AdSids.SWIPE_SEARCH, SidsConfig.currentSearchSid);
        assertEquals(0, windowCount(SwipeWindowTriggerView.class));

        // The swipe config turns swipe on for organic new users at the next one-hour check.
        DataPipe.deliver(PipeChannels.SWIPE, "{\"organ_switch_new\":true,\"open_pro_time\":1}");
        // Advances the looper 91 minutes, so a check due within that time runs and picks up the
        // delivered config.
        idle(91 * 60 * 1000L);
        assertEquals(6, windowCount(SwipeWindowTriggerView.class));
        SwipeWindowManager manager = SwipeManager.getInstance().getSwipeWindowManager();

        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(0, windowCount(SwipeWindowTriggerView.class));
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(6, windowCount(SwipeWindowTriggerView.class));

        manager.removeTriggerViews();
        assertEquals(0, windowCount(SwipeWindowTriggerView.class));
    }
}
