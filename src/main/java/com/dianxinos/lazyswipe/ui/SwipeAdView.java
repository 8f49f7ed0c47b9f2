/*
 * Any child view counts as an open card. handleBackKey removes all of them and then tells the
 * listener, and destroy drops both the listener and any card.
 */
package com.dianxinos.lazyswipe.ui;

import android.content.Context;
import android.widget.FrameLayout;

import gallalix.OnMenuCloseListener;
import gallalix.SlideSide;

/**
 * The frame that holds a swipe ad card in the swipe window. It holds no card
 * until one is put in, so the back key passes through it.
 */
public class SwipeAdView extends FrameLayout {
    private OnMenuCloseListener listener;

    public SwipeAdView(Context context, SlideSide side) {
        super(context);
    }

    /** Closes a card that is open; true when one was. */
    public boolean handleBackKey() {
        if (getChildCount() == 0) {
            // With nothing open, false lets the caller handle the back key itself.
            return false;
        }
        removeAllViews();
        if (listener != null) {
            listener.onClose();
        }
        return true;
    }

    public void setOnAdViewEventListener(OnMenuCloseListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
