/*
 * Call-button handler of the full call-info card: dials the card's cardNumber through PhoneUtils,
 * then asks the dismiss listener, if set, to close the card.
 */
package gallalix;

import android.view.View;

final class CallButtonClickListener implements View.OnClickListener {
    CallButtonClickListener(FullCallInfoCardView view) {
        owner = view;
    }

    final FullCallInfoCardView owner;

    @Override
    public final void onClick(View v) {
        PhoneUtils.callNumber(owner.numberInfo.cardNumber);
        if (owner.dismissListener != null) {
            owner.dismissListener.onDismiss();
        }
    }
}
