package gallalix;

import android.widget.RelativeLayout;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;

final class AddCardViewRunnable implements Runnable {
    final BaseCallCardActivity activity;

    AddCardViewRunnable(BaseCallCardActivity act) {
        this.activity = act;
    }

    /**
     * Stores the new more-view on the activity, then adds it to fill the container (-1 is
     * MATCH_PARENT), centred (rule 13 is CENTER_IN_PARENT).
     */
    @Override
    public final void run() {
        BaseCallCardActivity.setMoreView(this.activity, this.activity.createMoreView());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(13);
        this.activity.cardContainer.addView(BaseCallCardActivity.getMoreView(this.activity), params);
    }
}
