/*
 * Runs on the controller's handler to show the floating popup for a call and fill it in. It shows
 * the window and, when not on Wi-Fi, sets up a delayed loading indicator. It then fills in the app
 * label, number and title, and gives unknown callers the spam or default look. Finally it records
 * showTime and starts NumberLookupTask, which updates the card when the lookup finishes.
 */
package gallalix;

import android.text.TextUtils;
import android.view.View;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;
import com.ducaller.fsdk.callmonitor.model.CallMessage;
import com.ducaller.fsdk.callmonitor.widget.AVLoadingIndicatorView;

final class ShowCallRunnable implements Runnable {
    final FloatWindowController controller;
    final CallMessage message;

    ShowCallRunnable(FloatWindowController controller, CallMessage callMessage) {
        this.controller = controller;
        this.message = callMessage;
    }

    @Override
    public final void run() {
        this.controller.showWindow(1);

        // The card is null when no context was available, and then nothing else is done.
        if (this.controller.floatView != null) {
            this.controller.floatView.setWindowManager(this.controller.windowManager);
            FloatPhoneViewManager.FloatPhoneView floatView = this.controller.floatView;
            CallMessage callInfo = this.message;

            if (!AppUtils.isWifiConnected()) {
                floatView.loadingView.setVisibility(View.VISIBLE);
                AVLoadingIndicatorView loadingView = floatView.loadingView;
                // These steps reset the indicator's state and cancel any pending hide. They then
                // post the show for 500 ms later, but only if a show isn't already posted.
                loadingView.startTime = -1;
                loadingView.dismissed = false;
                loadingView.removeCallbacks(loadingView.delayedHide);
                if (!loadingView.postedShow) {
                    loadingView.postDelayed(loadingView.delayedShow, 500);
                    loadingView.postedShow = true;
                }
                floatView.infoLayout.setVisibility(View.GONE);
                floatView.loadingLayout.setVisibility(View.VISIBLE);
            }


            CallCardUtils.getInstance();
            String appLabel = CallCardUtils.getAppLabel();
            if (!TextUtils.isEmpty(appLabel)) {
                floatView.appLabelView.setVisibility(View.VISIBLE);
                floatView.appLabelView.setText(appLabel);
            } else {
                floatView.appLabelView.setVisibility(View.GONE);
            }


            floatView.numberView.setText(callInfo.number);
            floatView.titleView.setText(R.string.unknown_numbers);

            // Known callers keep the default title and look; for other callers, the spam check
            // picks the style.
            if (!callInfo.isKnown) {
                floatView.isSpam = AppUtils.isSpamNumber(callInfo.number);
                new StringBuilder(" showCallDetailInfo isSpam ").append(floatView.isSpam);
                if (floatView.isSpam) {
                    floatView.titleView.setText(R.string.du_caller_call_spam);
                    floatView.iconView.setImageResource(AdEventLogger.getCallTypeIcon(14));
                    floatView.showSpamStyle();
                } else {
                    floatView.backgroundLayout.setBackgroundDrawable(floatView.controller.context.getResources().getDrawable(R.drawable.du_caller_bluefloatview_bg));
                }
            }

            // NumberLookupTask measures its three-second minimum loading time from this moment, so
            // showTime must be set before the task starts.
            floatView.showTime = System.currentTimeMillis();

            // The number is the lookup's only parameter, and the task runs on AppUtils.executor.
            floatView.lookupTask = new NumberLookupTask(floatView).executeOnExecutor(AppUtils.executor, new String[]{callInfo.number});
        }

    }
}
