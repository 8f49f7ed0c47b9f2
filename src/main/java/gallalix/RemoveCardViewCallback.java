/*
 * Removes the activity's current card view from its container and clears the field. callCard must
 * be non-null here, unlike in RemoveCardViewIfAnyCallback.
 */
package gallalix;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;

public final class RemoveCardViewCallback implements DismissListener {
    final BaseCallCardActivity activity;

    public RemoveCardViewCallback(BaseCallCardActivity act) {
        this.activity = act;
    }

    @Override
    public final void onDismiss() {
        this.activity.cardContainer.removeView(this.activity.callCard.getView());
        this.activity.callCard = null;
    }
}
