/*
 * Checks the three screens of the swipe fan menu: favorites, tools and recent apps. Apps are
 * installed into the shadow package manager with launcher activities, and a usage event makes one
 * of them recent. The menu is then opened and each screen's items are read by name and icon. A
 * long press shows delete badges only on favorites. Deleting a favorite updates both the screen
 * and the stored favorites, and tapping a recent app starts it and closes the window. Other swipe
 * tests reuse the install helper.
 */
package gallalix;

import static gallalix.SwipeTestSupport.app;
import static gallalix.SwipeTestSupport.enableSwipe;
import static gallalix.SwipeTestSupport.idle;
import static gallalix.SwipeTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.dianxinos.lazyswipe.ui.DragCurveGridView;
import com.dianxinos.lazyswipe.ui.FavoriteCurveGridView;
import com.dianxinos.lazyswipe.ui.SlideMenuView;
import com.dianxinos.lazyswipe.ui.SwipeMainLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeFanMenuTest {

    /**
     * Installs a package with a label and a main activity that answers MAIN with LAUNCHER, so the
     * menu can list and launch the app.
     */
    static void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * Collects each item's label in order, and requires every item to have an icon.
     */
    private static List<String> labels(ViewGroup screen) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < screen.getChildCount(); i++) {
            labels.add(((TextView) screen.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
            assertNotNull(((ImageView) screen.getChildAt(i).findViewById(R.id.image_icon)).getDrawable());
        }
        return labels;
    }

    /**
     * Visibility of the delete badge on the item at the given index.
     */
    private static int badge(ViewGroup screen, int index) {
        return screen.getChildAt(index).findViewById(R.id.del_icon).getVisibility();
    }

    @Test
    public void screensShowTheirItemsAndABadgeDeletesAFavorite() {
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        // A foreground event one minute old makes maps, and not mail, a recent app.
        shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.maps")
                        .setTimeStamp(System.currentTimeMillis() - 60000)
                        .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        SwipeWindowManager manager = enableSwipe();
        assertTrue(manager.showView(SlideSide.LEFT));
        idle(500);
        // The last window added is taken as the menu, since trigger windows are shown too.
        SlideMenuView menu = (SlideMenuView) windows().get(windows().size() - 1).findViewById(R.id.slide_menu_view);

        // Favorites is the screen shown first, holding both installed apps in install order.
        DragCurveGridView favorites = menu.getCurrentCurveView();
        assertTrue(favorites instanceof FavoriteCurveGridView);
        assertEquals(Arrays.asList("Mail", "Maps"), labels(favorites));
        // The tabs follow the three screens: recent, favorites, tools.
        menu.getChildAt(3 + SlideMenuView.SCREEN_TOOLS).performClick();
        DragCurveGridView tools = menu.getCurrentCurveView();
        assertEquals(Arrays.asList("Airplane mode"), labels(tools));
        // A long press on the tools item leaves its delete badge hidden.
        tools.getChildAt(0).performLongClick();
        assertEquals(View.INVISIBLE, badge(tools, 0));

        menu.getChildAt(3 + SlideMenuView.SCREEN_FAVORITE).performClick();
        // A long press on one favorite shows badges on all of them; tapping the first one's badge
        // removes mail.
        favorites.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, badge(favorites, 0));
        assertEquals(View.VISIBLE, badge(favorites, 1));
        favorites.getChildAt(0).findViewById(R.id.del_icon).performClick();
        assertEquals(Arrays.asList("Maps"), labels(favorites));
        assertEquals(Arrays.asList("com.example.maps"), SmartSettingsManager.getInstance().getFavoriteApps());

        // A recent app opens on a tap, and the window closes.
        menu.getChildAt(3 + SlideMenuView.SCREEN_RECENT).performClick();
        DragCurveGridView recent = menu.getCurrentCurveView();
        assertEquals(Arrays.asList("Maps"), labels(recent));
        recent.getChildAt(0).performClick();
        assertEquals("com.example.maps", shadowOf((Application) app()).getNextStartedActivity().getPackage());
        idle(1000);
        assertFalse(manager.isMenuShowing());
        // Once the window has closed, the last window is no longer the menu layout.
        assertFalse(windows().get(windows().size() - 1) instanceof SwipeMainLayout);
    }
}
