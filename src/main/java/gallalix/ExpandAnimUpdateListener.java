/*
 * Per-frame animator callback that sets the ExpandLayout's content view height to the current
 * animated value.
 */
package gallalix;

import android.animation.ValueAnimator;

import com.ducaller.fsdk.callmonitor.widget.ExpandLayout;

public final class ExpandAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandLayout layout;

    public ExpandAnimUpdateListener(ExpandLayout expandLayout) {
        this.layout = expandLayout;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, for example from ofFloat. The value is truncated
        // toward zero, so 120.9 becomes 120 px.
        float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ExpandLayout.setViewHeight(ExpandLayout.getContentView(this.layout), (int) animatedValue);
    }
}
