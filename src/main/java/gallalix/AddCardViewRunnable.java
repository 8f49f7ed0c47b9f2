/*
 * Builds the activity's more-view and attaches it to the card container. CreateCardViewCallback
 * posts it through the activity's handler, so it runs on that handler's thread after the click
 * callback has returned.
 */
package gallalix;

import android.widget.RelativeLayout;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;

final class AddCardViewRunnable implements Runnable {
    final BaseCallCardActivity activity;

    AddCardViewRunnable(BaseCallCardActivity act) {
        this.activity = act;
    }

    /**
     * Stores the new more-view on the activity, then adds it to fill the container, centred.
     */
    @Override
    public final void run() {
        BaseCallCardActivity.setMoreView(this.activity, this.activity.createMoreView());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The view is read back through the static getter, so what gets added is the view that
        // setMoreView just stored on the activity.
        this.activity.cardContainer.addView(BaseCallCardActivity.getMoreView(this.activity), params);
    }
}
