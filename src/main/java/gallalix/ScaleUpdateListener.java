/*
 * Animator callback that copies one animator's value into its FourDotsDrawable's scales slot and
 * asks the drawable to redraw.
 */
package gallalix;

import android.animation.ValueAnimator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FourDotsDrawable owner;
    final int index;

    ScaleUpdateListener(FourDotsDrawable drawable, int index) {
        this.owner = drawable;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; index picks which of the four dots it drives.
        this.owner.scales[this.index] = ((Float) animation.getAnimatedValue()).floatValue();
        owner.invalidateSelf();
    }
}
