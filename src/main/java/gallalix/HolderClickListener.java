/*
 * Click handler for CallInfoFullCard. It dials the card's number through PhoneUtils and then calls
 * the card's dismissListener if one is set, the same steps as CallClickListener.
 */
package gallalix;

import android.view.View;

final class HolderClickListener implements View.OnClickListener {
    final CallInfoFullCard owner;

    HolderClickListener(CallInfoFullCard callinfofullcard) {
        owner = callinfofullcard;
    }

    @Override
    public final void onClick(View view) {
        PhoneUtils.callNumber(owner.numberInfo.number);
        if (owner.dismissListener != null) {
            owner.dismissListener.onDismiss();
        }
    }
}
