/*
 * Dismiss handler for FullCardFloatManager. When the manager's card view is attached to a window,
 * it marks the manager as not showing and removes the view at once. Separately, if the third card
 * is a ReminderCardView, it passes 1 to that card's onDismissed and clears the reference.
 */
package gallalix;

final class CardDismissCallback implements DismissListener {
    final FullCardFloatManager owner;

    CardDismissCallback(FullCardFloatManager fullcardfloatmanager) {
        owner = fullcardfloatmanager;
    }

    @Override
    public final void onDismiss() {
        // Requiring a non-null parent limits removeViewImmediate to a view that is attached.
        if (owner.windowManager != null && owner.getCardView() != null
                && owner.getCardView().getParent() != null) {
            owner.isShowing = false;
            owner.windowManager.removeViewImmediate(owner.getCardView());
        }
        if (owner.thirdCard != null && (owner.thirdCard instanceof ReminderCardView)) {
            owner.thirdCard.onDismissed(1);
            owner.thirdCard = null;
        }
    }
}
