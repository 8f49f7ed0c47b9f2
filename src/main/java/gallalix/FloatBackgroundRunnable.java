/*
 * Sets the background of the content view of the floating phone view held by an AnimationCallback
 * to the red float-view drawable.
 */
package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;

final class FloatBackgroundRunnable implements Runnable {
    final AnimationCallback holder;

    FloatBackgroundRunnable(AnimationCallback animationCallback) {
        this.holder = animationCallback;
    }

    @Override
    public final void run() {
        // Changes a view, so this must run on the UI thread, as it does when posted to a view.
        FloatPhoneViewManager.FloatPhoneView.getContentView(holder.view).setBackgroundResource(R.drawable.du_caller_redfloatview_bg);
    }
}
