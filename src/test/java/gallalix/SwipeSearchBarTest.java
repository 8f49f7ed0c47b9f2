/*
 * Checks the search bar at the top of the left swipe window. It shows the plain hint. Its tap
 * starts the search activity, tagged with the swipe search source, and closes the window. The
 * started intent is then used to build the search activity and see which page it loads. Finally,
 * turning search off in the swipe settings hides the bar on the next show.
 */
package gallalix;

import static gallalix.SwipeTestSupport.app;
import static gallalix.SwipeTestSupport.enableSwipe;
import static gallalix.SwipeTestSupport.idle;
import static gallalix.SwipeTestSupport.setting;
import static gallalix.SwipeTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.duapps.search.ui.act.SearchFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeSearchBarTest {

    @Test
    public void tapOnSearchBarOpensSearchAndClosesWindow() {
        SwipeWindowManager manager = enableSwipe();
        assertTrue(manager.showView(SlideSide.LEFT));
        idle(500);
        View window = windows().get(0);
        View bar = window.findViewById(R.id.swipe_search_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // No hot words come from the search service here, so the plain hint shows.
        assertEquals(app().getString(R.string.search_bar_hint),
                ((TextView) window.findViewById(R.id.search_hint_text)).getText().toString());

        bar.performClick();
        Intent started = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals(SearchFragmentActivity.class.getName(), started.getComponent().getClassName());
        // The source tag travels in a bundle extra as the swipe search sid written as a string.
        assertEquals(String.valueOf(AdSids.SWIPE_SEARCH),
                started.getBundleExtra("yahooBundleKey").getString("searchSourceTagKey"));
        idle(1000);
        assertFalse(manager.isMenuShowing());

        // Building the activity from the started intent shows that it loads the search page with
        // an empty query.
        SearchFragmentActivity search = Robolectric.buildActivity(SearchFragmentActivity.class, started).setup().get();
        TextView page = (TextView) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.google.com/search?q=", page.getText().toString());

        // The setting is read when the window is shown again, which hides the same bar view.
        setting("search_enabled", false);
        assertTrue(manager.showView(SlideSide.LEFT));
        assertEquals(View.GONE, bar.getVisibility());
    }
}
