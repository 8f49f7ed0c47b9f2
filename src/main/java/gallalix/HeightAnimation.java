/*
 * Grows or shrinks the card's expand view linearly, starting from startHeight and changing by
 * heightDelta over the animation.
 */
package gallalix;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;

public final class HeightAnimation extends Animation {
    final FloatPhoneViewManager.FloatPhoneView view;

    public HeightAnimation(FloatPhoneViewManager.FloatPhoneView cardView) {
        this.view = cardView;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // For example, startHeight 100 and heightDelta 60 at time 0.5 give a height of 130; the
        // float result is truncated.
        FloatPhoneViewManager.FloatPhoneView.getExpandView(this.view).setHeight((int) (((float) this.view.startHeight) + (((float) this.view.heightDelta) * interpolatedTime)));
    }
}
