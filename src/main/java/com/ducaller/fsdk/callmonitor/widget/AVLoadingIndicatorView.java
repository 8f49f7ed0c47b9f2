/*
 * Draws a four-dot loading indicator that runs only while the view is actually visible on screen.
 * The indicator drawable gets this view as its callback and is also accepted by verifyDrawable, so
 * its redraw requests repaint the view. Its bounds follow the view's size minus padding. The
 * posted-show and posted-hide flags, dismissal and start time are public and changed through the
 * static setters by the delayed show and hide tasks.
 */
package com.ducaller.fsdk.callmonitor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import gallalix.FourDotsDrawable;
import gallalix.IndicatorHideTask;
import gallalix.IndicatorShowTask;
import gallalix.LoadingDrawable;

/**
 * Loading indicator (four pulsing dots) that is shown only after a short delay and kept while it
 * is dismissed meanwhile: delayedShow and delayedHide are the posted show and hide. The dots run
 * while the view is visible.
 */
public class AVLoadingIndicatorView extends View {
    /**
     * -1 until setStartTime stores a time.
     */
    public long startTime = -1;
    public boolean dismissed;
    public boolean postedShow;
    public boolean postedHide;
    /**
     * Each task is a single instance, so the same object can be posted and later removed from the
     * queue.
     */
    public final Runnable delayedShow = new IndicatorShowTask(this);
    public final Runnable delayedHide = new IndicatorHideTask(this);
    private final LoadingDrawable indicator = new FourDotsDrawable();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Together with verifyDrawable this routes the drawable's redraw requests to this view;
        // without both the dots would not repaint.
        indicator.setCallback(this);
    }

    public static void clearPostedShow(AVLoadingIndicatorView view) {
        view.postedShow = false;
    }

    public static void clearPostedHide(AVLoadingIndicatorView view) {
        view.postedHide = false;
    }

    public static void setStartTime(AVLoadingIndicatorView view, long time) {
        view.startTime = time;
    }

    public static boolean isDismissed(AVLoadingIndicatorView view) {
        return view.dismissed;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The dots fill the area inside the padding; for example a 60 by 24 dp view with no
        // padding gets the full area.
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks ancestors, and this callback fires for ancestor changes, so the dots
        // stop while FloatPhoneView's loading layout is GONE.
        if (isShown()) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching so the animation does not keep running for a view no longer on
        // screen.
        indicator.stop();
        super.onDetachedFromWindow();
    }
}
