/*
 * Dismiss listener that releases the activity's call card first and then finishes the activity.
 */
package gallalix;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;

public final class DismissCardCallback implements DismissListener {
    final BaseCallCardActivity activity;

    public DismissCardCallback(BaseCallCardActivity act) {
        this.activity = act;
    }

    @Override
    public final void onDismiss() {
        this.activity.releaseCallCard();
        this.activity.finish();
    }
}
