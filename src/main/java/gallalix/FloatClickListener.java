/*
 * Click handler for the floating call card that closes the popup.
 */
package gallalix;

import android.view.View;

import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;

public final class FloatClickListener implements View.OnClickListener {
    final FloatPhoneViewManager.FloatPhoneView view;
    final FloatWindowController controller;

    public FloatClickListener(FloatPhoneViewManager.FloatPhoneView cardView, FloatWindowController controller) {
        this.view = cardView;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // The card's own controller closes the window; this is the same dismiss that hideRunnable
        // calls.
        this.view.controller.dismiss();
    }
}
