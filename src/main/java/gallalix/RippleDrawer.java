/*
 * The owning view forwards touches to onTouch and calls draw from its own drawing. draw paints the
 * rounded background, then a growing circle clipped to the same rounded rectangle, and keeps
 * invalidating until the ripple ends. A release inside a clickable view marks a click pending. A
 * caller then checks isClickPending and calls dispatchPendingClick, which fires performClick after
 * the ripple's remaining time.
 */
package gallalix;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a view's rounded background and, from a touch, a ripple that grows from the touch point
 * over RIPPLE_MILLIS. A tap on a clickable view leaves a click pending, which is delivered once
 * the ripple has run.
 */
public class RippleDrawer {
    /**
     * Length of the ripple in uptime milliseconds, and the longest delay dispatchPendingClick
     * waits.
     */
    static final long RIPPLE_MILLIS = 300;

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path clip = new Path();
    private float cornerRadius;
    private int backgroundColor;
    private int rippleColor;
    /**
     * The touch point from ACTION_DOWN, in view coordinates; it is the centre of the ripple.
     */
    private float x;
    private float y;
    /** uptimeMillis when the ripple began; -1 when none runs. */
    private long startTime = -1;
    /**
     * Set only by an ACTION_UP inside the view; cleared by DOWN, CANCEL and dispatchPendingClick.
     */
    private boolean clickPending;

    public RippleDrawer(View view) {
        this.view = view;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
    }

    public void setRippleBackground(int color) {
        backgroundColor = color;
    }

    public void setRippleColor(int color) {
        rippleColor = color;
    }

    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                startTime = SystemClock.uptimeMillis();
                // A new press drops any click left from the previous one and restarts the ripple
                // from this point.
                clickPending = false;
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The click counts only if the ripple is still running, the view is clickable and
                // the release lies inside 0..width by 0..height. If draw has already run the
                // ripple to its end, startTime is -1, so a press held past RIPPLE_MILLIS gives no
                // click.
                clickPending = startTime >= 0 && view.isClickable() && event.getX() >= 0 && event.getY() >= 0
                        && event.getX() < view.getWidth() && event.getY() < view.getHeight();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the ripple at once, and the redraw shows the background only.
                startTime = -1;
                clickPending = false;
                view.invalidate();
                break;
            default:
                break;
        }
    }

    public void draw(Canvas canvas) {
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        if (startTime < 0) {
            return;
        }
        // Example: 150 ms after the press, progress is 0.5; it caps at 1 once RIPPLE_MILLIS has
        // passed.
        float progress = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) RIPPLE_MILLIS);
        // The radius reaches the corner farthest from the touch point, so at full progress the
        // circle covers the view. A touch at (10, 20) in a 100x50 view gives hypot(90, 30), about
        // 94.9.
        float maxRadius = (float) Math.hypot(Math.max(x, bounds.right - x), Math.max(y, bounds.bottom - y));
        // Saving and restoring around the clip keeps it from affecting anything the view draws
        // afterwards.
        int saved = canvas.save();
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clip);
        paint.setColor(rippleColor);
        canvas.drawCircle(x, y, maxRadius * progress, paint);
        canvas.restoreToCount(saved);
        // The ripple ends after its full-size frame; the next frame draws only the background, and
        // after that draw returns early without invalidating.
        if (progress >= 1f) {
            startTime = -1;
        }
        view.invalidate();
    }

    public boolean isClickPending() {
        return clickPending;
    }

    /** Clears the pending click, then clicks the view when the ripple has run. */
    public void dispatchPendingClick() {
        clickPending = false;
        // Waits for what is left of the ripple: a press 100 ms ago gives 200 ms, and a finished or
        // cancelled ripple gives 0.
        long remaining = startTime < 0 ? 0 : Math.max(0, RIPPLE_MILLIS - (SystemClock.uptimeMillis() - startTime));
        // performClick is posted, not called, so it runs on the view's thread after the delay.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.performClick();
            }
        }, remaining);
    }
}
