/*
 * Checks the airplane mode tool on the swipe menu's tools screen. Its icon follows the system
 * setting as that setting changes elsewhere. Its tap opens the system airplane settings screen and
 * closes the menu, and leaves the setting unchanged. The menu is opened from the left, the tools
 * tab is chosen, and the icon's source resource is read back through Robolectric's drawable
 * shadow.
 */
package gallalix;

import static gallalix.SwipeTestSupport.app;
import static gallalix.SwipeTestSupport.enableSwipe;
import static gallalix.SwipeTestSupport.idle;
import static gallalix.SwipeTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.dianxinos.lazyswipe.ui.SlideMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeAirplaneTest {

    /**
     * Reads the resource id the first tools item's icon was created from, so the on and off
     * drawables can be told apart.
     */
    private static int iconRes(SlideMenuView menu) {
        ViewGroup tools = menu.getCurrentCurveView();
        ImageView icon = (ImageView) tools.getChildAt(0).findViewById(R.id.image_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void toolFollowsTheSettingAndItsTapOpensTheSystemScreen() {
        SwipeWindowManager manager = enableSwipe();
        assertTrue(manager.showView(SlideSide.LEFT));
        idle(500);
        SlideMenuView menu = (SlideMenuView) windows().get(0).findViewById(R.id.slide_menu_view);
        // The tab buttons sit from child index 3 onward in the menu, so adding the screen constant
        // picks the tools tab.
        menu.getChildAt(3 + SlideMenuView.SCREEN_TOOLS).performClick();
        assertEquals(R.drawable.swipe_airplane_off, iconRes(menu));

        // The setting changes outside the app: the observer tells the tools screen.
        ContentResolver resolver = app().getContentResolver();
        Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, 1);
        // The change is notified on the setting's URI so the observer runs during the next idle.
        resolver.notifyChange(Settings.System.getUriFor(Settings.System.AIRPLANE_MODE_ON), null);
        idle(100);
        assertEquals(R.drawable.swipe_airplane_on, iconRes(menu));

        // From Android 4.2 on apps may not write the setting: a tap opens the system screen.
        ((ViewGroup) menu.getCurrentCurveView()).getChildAt(0).performClick();
        Intent started = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started.getAction());
        idle(1000);
        assertFalse(manager.isMenuShowing());
        // After the window closes the setting is still 1, which shows the tap did not toggle it.
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0));
    }
}
