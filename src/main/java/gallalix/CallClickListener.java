/*
 * Click handler for CallCardView's call button. It dials the card's number through PhoneUtils and
 * then calls the card's dismissListener if one is set.
 */
package gallalix;

import android.view.View;

final class CallClickListener implements View.OnClickListener {
    final CallCardView owner;

    CallClickListener(CallCardView callcardview) {
        owner = callcardview;
    }

    @Override
    public final void onClick(View view) {
        PhoneUtils.callNumber(owner.numberInfo.number);
        if (owner.dismissListener != null) {
            owner.dismissListener.onDismiss();
        }

    }
}
