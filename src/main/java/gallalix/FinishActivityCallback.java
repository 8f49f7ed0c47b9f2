/*
 * On a policy click, finishes the activity without releasing its call card, unlike the dismiss
 * callbacks.
 */
package gallalix;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;

public final class FinishActivityCallback implements PolicyClickListener {
    final BaseCallCardActivity activity;

    public FinishActivityCallback(BaseCallCardActivity act) {
        this.activity = act;
    }

    @Override
    public final void onPolicyClick() {
        this.activity.finish();
    }
}
