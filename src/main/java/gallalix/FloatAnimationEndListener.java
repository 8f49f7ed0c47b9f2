/*
 * Removes a floating phone view after its animation ends by posting a FloatRemoveRunnable to the
 * view's message queue. The cancel, repeat and start callbacks do nothing, so only the end event
 * removes the view.
 */
package gallalix;

import android.animation.Animator;

import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;

public final class FloatAnimationEndListener implements Animator.AnimatorListener {
    final FloatPhoneViewManager.FloatPhoneView view;

    public FloatAnimationEndListener(FloatPhoneViewManager.FloatPhoneView floatPhoneView) {
        this.view = floatPhoneView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Posting moves the removal to the view's UI-thread queue, so it runs after this end
        // callback returns.
        this.view.post(new FloatRemoveRunnable(this));
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
