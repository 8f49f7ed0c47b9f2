package gallalix;

import android.view.View;

import com.ducaller.fsdk.callmonitor.widget.AVLoadingIndicatorView;

public final class IndicatorHideTask implements Runnable {
    final AVLoadingIndicatorView view;

    public IndicatorHideTask(AVLoadingIndicatorView aVLoadingIndicatorView) {
        this.view = aVLoadingIndicatorView;
    }

    /**
     * Clears the pending-hide state, resets the start time to -1, and sets the view to GONE.
     */
    @Override
    public final void run() {
        AVLoadingIndicatorView.clearPostedHide(view);
        AVLoadingIndicatorView.setStartTime(view, -1L);
        view.setVisibility(View.GONE);
    }
}
