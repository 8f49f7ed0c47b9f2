/*
 * Takes every back key event, but only the up event acts: it closes the window through the
 * SwipeWindowManager unless the key listener returns true. Other keys go through the normal
 * dispatch. Touches that no child consumed reach onTouchEvent, where lifting the finger closes the
 * window.
 */
package com.dianxinos.lazyswipe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import gallalix.OnKeyEventListener;
import gallalix.SwipeManager;
import gallalix.SwipeWindowManager;

/**
 * The root of the swipe window. The back key goes to its key listener first and otherwise closes
 * the window; so does a tap that no view inside takes.
 */
public class SwipeMainLayout extends FrameLayout {
    private OnKeyEventListener keyEventListener;

    public SwipeMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyEventListener(OnKeyEventListener listener) {
        keyEventListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP
                && (keyEventListener == null || !keyEventListener.onKeyEvent())) {
            close();
        }
        // Both down and up back events are always consumed, so nothing below ever sees the back
        // key.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            close();
        }
        // Returning true keeps the gesture coming here, so the up event arrives.
        return true;
    }

    private void close() {
        SwipeWindowManager manager = SwipeManager.getInstance().getSwipeWindowManager();
        // With no window manager there is nothing to close.
        if (manager != null) {
            manager.removeView(true);
        }
    }
}
