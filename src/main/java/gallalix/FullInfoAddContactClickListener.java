/*
 * Click listener tied to one FullCallInfoCard. It reads the card's numberInfo and dismissListener
 * at click time, so later changes to either field are seen.
 */
package gallalix;

import android.view.View;

final class FullInfoAddContactClickListener implements View.OnClickListener {
    final FullCallInfoCard card;

    FullInfoAddContactClickListener(FullCallInfoCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        // Logs the click for this number, then dismisses the card if a listener is set.
        AdEventLogger.logAddContact(this.card.numberInfo);
        if (this.card.dismissListener != null) {
            this.card.dismissListener.onDismiss();
        }
    }
}
