package gallalix;

import static gallalix.SwipeTestSupport.enableSwipe;
import static gallalix.SwipeTestSupport.idle;
import static gallalix.SwipeTestSupport.windowCount;
import static gallalix.SwipeTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.dianxinos.lazyswipe.ui.SwipeMainLayout;
import com.dianxinos.lazyswipe.ui.SwipeWindowTriggerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeWindowTest {

    private static void swipe(View trigger, float fromX, float toX) {
        trigger.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        trigger.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
        idle(500);
    }

    private static SwipeMainLayout window() {
        for (View view : windows()) {
            if (view instanceof SwipeMainLayout) {
                return (SwipeMainLayout) view;
            }
        }
        return null;
    }

    @Test
    public void swipeOnTriggerOpensWindowAndBackClosesIt() {
        SwipeWindowManager manager = enableSwipe();
        View leftTrigger = windows().get(0);
        swipe(leftTrigger, 2, 80);

        assertTrue(manager.isMenuShowing());
        assertEquals(0, windowCount(SwipeWindowTriggerView.class));
        SwipeMainLayout layout = window();
        assertEquals(View.VISIBLE, layout.findViewById(R.id.slide_menu_view).getVisibility());

        layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertFalse(manager.isMenuShowing());
        assertEquals(null, window());
        assertEquals(6, windowCount(SwipeWindowTriggerView.class));

        // A tap outside the menu closes it too.
        assertTrue(manager.showView(SlideSide.RIGHT));
        idle(500);
        window().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 20, 0));
        window().dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 150, 20, 0));
        idle(1000);
        assertEquals(null, window());
    }
}
