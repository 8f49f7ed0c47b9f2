package gallalix;

import android.view.View;

import com.ducaller.fsdk.callmonitor.widget.AVLoadingIndicatorView;

public final class IndicatorShowTask implements Runnable {
    final AVLoadingIndicatorView view;

    public IndicatorShowTask(AVLoadingIndicatorView aVLoadingIndicatorView) {
        this.view = aVLoadingIndicatorView;
    }

    /**
     * Does nothing visible if the indicator was dismissed meanwhile. Otherwise it records the show
     * time and sets the view to VISIBLE.
     */
    @Override
    public final void run() {
        AVLoadingIndicatorView.clearPostedShow(view);
        if (!AVLoadingIndicatorView.isDismissed(view)) {
            AVLoadingIndicatorView.setStartTime(view, System.currentTimeMillis());
            view.setVisibility(View.VISIBLE);
        }
    }
}
