/*
 * Builds the overlay window parameters for its TriggerSide in the constructor, and the caller
 * reads them through getWmLayoutParams. Attaching registers the view with TriggerViewManager and
 * detaching unregisters it. In onTouchEvent a down records the start point. The first move of more
 * than 16dp inwards or upwards asks the SwipeWindowManager to show the window on the trigger's
 * slide side, and the opened flag stops later moves in the same gesture from asking again.
 */
package com.dianxinos.lazyswipe.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import gallalix.SlideSide;
import gallalix.SwipeManager;
import gallalix.SwipeWindowManager;
import gallalix.TriggerSide;
import gallalix.TriggerViewManager;

/**
 * An invisible strip on a screen edge, in its own overlay window. A swipe that starts on it and
 * moves inwards or upwards opens the swipe window on its side.
 */
public class SwipeWindowTriggerView extends View {
    private final TriggerSide side;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final float slop;
    private float downX;
    private float downY;
    private boolean opened;

    public SwipeWindowTriggerView(Context context, TriggerSide side) {
        super(context);
        this.side = side;
        float dp = context.getResources().getDisplayMetrics().density;
        // 16dp, for example 32px at density 2; shorter moves do not count as a swipe.
        slop = 16 * dp;
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSPARENT;
        // Not focusable, so keys stay with the app below, and not touch modal, so touches outside
        // the strip pass to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Anchored to the bottom corner of its side, with x and y measured from that corner.
        params.gravity = Gravity.BOTTOM | (side.slideSide == SlideSide.LEFT ? Gravity.LEFT : Gravity.RIGHT);
        switch (side) {
            case EnumTriggerSideLeftBottom:
            case EnumTriggerSideRightBottom:
                // Along the bottom edge, next to the corner.
                params.width = (int) (80 * dp);
                params.height = (int) (12 * dp);
                break;
            case EnumTriggerSideLeftAdd:
            case EnumTriggerSideRightAdd:
                // On the side edge, above the main strip.
                params.width = (int) (12 * dp);
                params.height = (int) (80 * dp);
                // 160dp up from the bottom, the height of the main side strip, so it sits directly
                // above it.
                params.y = (int) (160 * dp);
                break;
            default:
                params.width = (int) (12 * dp);
                params.height = (int) (160 * dp);
                break;
        }
    }

    public WindowManager.LayoutParams getWmLayoutParams() {
        return params;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TriggerViewManager.getInstance(getContext()).register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        TriggerViewManager.getInstance(getContext()).unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            opened = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !opened) {
            // Positive means towards the screen centre: rightwards for a left strip and leftwards
            // for a right one.
            float inwards = side.slideSide == SlideSide.LEFT ? event.getX() - downX : downX - event.getX();
            // Screen y grows downwards, so downY minus y is the upward distance.
            if (inwards > slop || downY - event.getY() > slop) {
                opened = true;
                SwipeWindowManager manager = SwipeManager.getInstance().getSwipeWindowManager();
                if (manager != null) {
                    manager.showView(side.slideSide);
                }
            }
        }
        // Every event is consumed, so the rest of the gesture keeps coming to this view.
        return true;
    }
}
