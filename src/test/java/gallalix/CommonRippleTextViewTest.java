/*
 * Checks that the ad-unlock button draws its ripple under the finger and delivers exactly one
 * click. The button is inflated from the ad-unlock dialog layout into a running activity, and the
 * looper is idled so that it has a size. drawn then renders the button into a bitmap canvas, whose
 * shadow records each rounded rectangle and circle painted. touch builds the events that drive the
 * ripple, and the looper is advanced by fixed durations so that its animation and the click can
 * run.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.duapps.adunlock.CommonRippleTextView;
import com.duapps.cleanmaster.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CommonRippleTextViewTest {

    /**
     * The view must already be laid out. A width or height of zero would make Bitmap.createBitmap
     * throw.
     */
    private static ShadowCanvas drawn(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, at x 20 and y 10 with no meta state. This x is the
        // ripple centre asserted later.
        return MotionEvent.obtain(now, now, action, 20, 10, 0);
    }

    @Test
    public void drawsTheRippleOnTouchAndClicksOnce() {
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.ds_dialog_adunlock, null);
        activity.setContentView(root);
        // Idling runs the pending layout pass, which gives the button the size that drawn needs.
        shadowOf(Looper.getMainLooper()).idle();
        CommonRippleTextView button = (CommonRippleTextView) root.findViewById(R.id.adunlock_button);
        AtomicInteger clicks = new AtomicInteger();
        button.setOnClickListener(v -> clicks.incrementAndGet());

        ShadowCanvas idle = drawn(button);
        // Without a touch, the only paint is the rounded background in the button colour, and no
        // circle is drawn.
        assertEquals(activity.getColor(R.color.ds_adunlock_button_bg), idle.getLastDrawnRoundRect().paint.getColor());
        assertFalse(idle.hasDrawnCircle());
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // 150 ms of looper time lets the ripple grow past radius zero before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        ShadowCanvas.CirclePaintHistoryEvent ripple = drawn(button).getDrawnCircle(0);
        assertEquals(activity.getColor(R.color.ds_adunlock_button_ripple), ripple.paint.getColor());
        assertEquals(20f, ripple.centerX, 0f);
        assertTrue(ripple.radius > 0);

        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The click fires once after the up event, even though the ripple animation is still
        // running.
        assertEquals(1, clicks.get());
    }
}
