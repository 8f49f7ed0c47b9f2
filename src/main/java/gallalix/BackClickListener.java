/*
 * Back-button handler installed by bindHeader; a click forwards to the owning card's dismiss
 * listener when one is set.
 */
package gallalix;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    BackClickListener(BaseCallCardView view) {
        owner = view;
    }

    final BaseCallCardView owner;

    @Override
    public final void onClick(View v) {
        if (owner.dismissListener != null) {
            owner.dismissListener.onDismiss();
        }
    }
}
