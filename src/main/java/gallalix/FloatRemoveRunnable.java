/*
 * Detaches the floating phone view that a FloatAnimationEndListener holds from its window manager,
 * then clears the controller's floatView reference.
 */
package gallalix;

import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;

final class FloatRemoveRunnable implements Runnable {
    final FloatAnimationEndListener listener;

    FloatRemoveRunnable(FloatAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The parent check skips a view that has already been detached, since
        // WindowManager.removeView throws for a view that is not attached.
        if (this.listener.view.getParent() != null) {
            FloatPhoneViewManager.FloatPhoneView.getWindowManager(this.listener.view).removeView(this.listener.view);
            // The controller's reference is cleared only when a removal happened.
            this.listener.view.controller.floatView = null;
        }
    }
}
