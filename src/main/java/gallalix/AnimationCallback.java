/*
 * Animation listener for the floating call card that acts only when an animation ends, and then
 * schedules a FloatBackgroundRunnable on the card's header view.
 */
package gallalix;

import android.view.animation.Animation;

import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;

public final class AnimationCallback implements Animation.AnimationListener {
    final FloatPhoneViewManager.FloatPhoneView view;

    public AnimationCallback(FloatPhoneViewManager.FloatPhoneView cardView) {
        this.view = cardView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The header view may be absent, and then nothing is scheduled; otherwise the runnable is
        // posted to run 100 ms after the animation ends.
        if (FloatPhoneViewManager.FloatPhoneView.getHeaderView(this.view) != null) {
            FloatPhoneViewManager.FloatPhoneView.getHeaderView(this.view).postDelayed(new FloatBackgroundRunnable(this), 100);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
