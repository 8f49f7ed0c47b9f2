/*
 * Does the same removal as RemoveCardViewCallback but with a guard, so a dismiss with no card set
 * does nothing. The activity is not finished.
 */
package gallalix;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;

public final class RemoveCardViewIfAnyCallback implements DismissListener {
    final BaseCallCardActivity activity;

    public RemoveCardViewIfAnyCallback(BaseCallCardActivity act) {
        this.activity = act;
    }

    @Override
    public final void onDismiss() {
        if (this.activity.callCard != null) {
            this.activity.cardContainer.removeView(this.activity.callCard.getView());
            this.activity.callCard = null;
        }
    }
}
