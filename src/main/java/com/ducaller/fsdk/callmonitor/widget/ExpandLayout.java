/*
 * Folds a FrameLayout to height 0 and unfolds it to its content height with a ValueAnimator. The
 * constructor posts an ExpandMeasureTask, and contentHeight is read and written through the static
 * accessors. animateExpand moves towards whatever isExpanded holds, passing each frame's value to
 * an ExpandAnimUpdateListener.
 */
package com.ducaller.fsdk.callmonitor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gallalix.ExpandAnimUpdateListener;
import gallalix.ExpandMeasureTask;

/**
 * A layout that folds to height 0 and unfolds to its measured height.
 */
public class ExpandLayout extends FrameLayout {
    public boolean isExpanded = true;
    public long animationDuration = 300;
    public final View expandView = this;
    private int contentHeight;

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Posted so it runs after the constructor returns and the current message-queue work
        // finishes.
        post(new ExpandMeasureTask(this));
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Needs existing layout params; a view with none makes this throw.
        params.height = height;
        view.setLayoutParams(params);
    }

    public static int getContentHeight(ExpandLayout layout) {
        return layout.contentHeight;
    }

    public static void setContentHeight(ExpandLayout layout, int height) {
        layout.contentHeight = height;
    }

    public static View getContentView(ExpandLayout layout) {
        return layout.expandView;
    }

    /** Animates towards the state isExpanded already holds. */
    public final void animateExpand(long duration) {
        // With contentHeight 200, expanded runs 0 to 200 and folded runs 200 to 0; a contentHeight
        // still 0 gives no movement.
        ValueAnimator animator = isExpanded ? ValueAnimator.ofFloat(0, contentHeight) : ValueAnimator.ofFloat(contentHeight, 0);
        animator.setDuration(duration);
        animator.addUpdateListener(new ExpandAnimUpdateListener(this));
        animator.start();
    }
}
