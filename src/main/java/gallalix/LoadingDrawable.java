/*
 * Abstract animated drawable. A subclass supplies its ValueAnimators once through createAnimators
 * and draws with the shared paint in drawIndicator. start creates the animators lazily, attaches
 * the update listeners registered in listeners, and starts them. stop removes those listeners and
 * ends the animators, so the next start attaches them again. Bounds are copied on each change and
 * read through getBoundsWidth and getBoundsHeight.
 */
package gallalix;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class LoadingDrawable extends Drawable implements Animatable {
    /**
     * Shared zero-size placeholder, so width and height read 0 until onBoundsChange runs.
     */
    private static final Rect EMPTY_RECT = new Rect();
    private ArrayList animators;
    /**
     * Only stored and reported by getAlpha; subclasses such as FourDotsDrawable set the paint's
     * alpha themselves.
     */
    private int alpha;
    // 每个ValueAnimator对应的更新listener
    HashMap listeners;
    protected Rect bounds;
    // 画笔
    public Paint paint;
    /**
     * Set after the first createAnimators call, so the animators are created once per drawable.
     */
    private boolean initialized;

    public abstract ArrayList createAnimators();

    public abstract void drawIndicator(Canvas canvas, Paint paint);

    public LoadingDrawable() {
        this.alpha = 255;
        this.bounds = EMPTY_RECT;
        this.paint = new Paint();
        this.listeners = new HashMap();
        paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    public final int getBoundsWidth() {
        return this.bounds.width();
    }

    public final int getBoundsHeight() {
        return this.bounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        drawIndicator(canvas, this.paint);
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        if (this.animators == null) {
            return false;
        }
        // only the first animator is checked
        Iterator it = this.animators.iterator();
        return it.hasNext() ? ((ValueAnimator) it.next()).isRunning() : false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int right = bounds.right;
        int bottom = bounds.bottom;
        // A new Rect is stored rather than the argument, so later changes to the caller's Rect
        // leave the drawing bounds unchanged.
        this.bounds = new Rect(bounds.left, bounds.top, right, bottom);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void start() {
        if (!this.initialized) {
            this.animators = createAnimators(); // 由子类创建动画
            this.initialized = true;
        }
        if (this.animators != null) {
            // Only the first animator's isStarted is checked, so a second start while running does
            // nothing.
            boolean running = false;
            Iterator it = this.animators.iterator();
            if (it.hasNext()) {
                running = ((ValueAnimator) it.next()).isStarted();
            }
            if (!running) {
                for (int i = 0; i < this.animators.size(); i++) {
                    ValueAnimator animator = (ValueAnimator) this.animators.get(i);
                    // Listeners are attached on every start because stop removes all of them. An
                    // animator with no entry in listeners starts without one.
                    ValueAnimator.AnimatorUpdateListener updateListener = (ValueAnimator.AnimatorUpdateListener) this.listeners.get(animator);
                    if (updateListener != null) {
                        animator.addUpdateListener(updateListener);
                    }
                    animator.start();
                }
                invalidateSelf();
            }
        }
    }

    @Override
    public void stop() {
        if (this.animators != null) {
            Iterator it = this.animators.iterator();
            while (true) {
                if (it.hasNext()) {
                    ValueAnimator animator = (ValueAnimator) it.next();
                    // end() jumps a started animator to its final value. Removing the listeners
                    // first keeps that jump from writing into the subclass's state.
                    if (animator != null && animator.isStarted()) {
                        animator.removeAllUpdateListeners();
                        animator.end();
                    }
                } else {
                    return;
                }
            }
        }
    }
}
