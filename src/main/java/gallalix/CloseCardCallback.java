/*
 * On dismiss, releases the activity's call card and only then finishes the activity.
 */
package gallalix;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;

public final class CloseCardCallback implements DismissListener {
    final BaseCallCardActivity activity;

    public CloseCardCallback(BaseCallCardActivity act) {
        this.activity = act;
    }

    @Override
    public final void onDismiss() {
        this.activity.releaseCallCard();
        this.activity.finish();
    }
}
