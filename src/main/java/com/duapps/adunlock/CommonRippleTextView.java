package com.duapps.adunlock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

import gallalix.RippleDrawer;

/**
 *
 * Common custom textview to show text with ripple effects.
 */

public class CommonRippleTextView extends TextView {

    // Draws the ripple.
    private final RippleDrawer ripple;
    /**
     * Defaults apply when the XML leaves the attributes out. 0x09000000 is black at alpha 9/255
     * behind the text, and 0x80000000 is black at alpha 128/255 (about half) for the ripple.
     */
    private int backgroundColor = 0x09000000;
    private int rippleColor = 0x80000000;

    public CommonRippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Keeps onDraw called so the ripple can paint.
        setWillNotDraw(false);

        // Initialize ripple
        ripple = new RippleDrawer(this);

        // Retrieve ripple attributes from XML resources.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.dusceneTextViewRipple);
        int radius = ta.getDimensionPixelSize(R.styleable.dusceneTextViewRipple_dusceneTextViewRippleCornerRadius, 0);
        int rippleBackground = ta.getColor(R.styleable.dusceneTextViewRipple_dusceneTextViewRippleBackground, backgroundColor);
        // This local shadows the field, which keeps its default.
        int rippleColor = ta.getColor(R.styleable.dusceneTextViewRipple_dusceneTextViewRippleColor, this.rippleColor);

        // Set the ripple properties.
        ripple.setCornerRadius((float) radius);
        ripple.setRippleBackground(rippleBackground);
        ripple.setRippleColor(rippleColor);

        // Recycled only after all three attributes are read.
        ta.recycle();
    }

    public CommonRippleTextView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Make ripple handle touch event.
        ripple.onTouch(event);

        // The ripple sees every event first, but the return value is still the TextView's own.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Make ripple draw itself.
        ripple.draw(canvas);

        // The ripple is painted before the text, so the text stays on top.
        super.onDraw(canvas);
    }

    @Override
    public boolean performClick() {
        // Let the ripple deliver the click when it has one pending.
        if (ripple.isClickPending()) {
            // While a click is pending, super.performClick is skipped and the ripple delivers the
            // click.
            ripple.dispatchPendingClick();
            return true;
        }

        return super.performClick();
    }

}
