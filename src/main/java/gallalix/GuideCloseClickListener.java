/*
 * Click listener that tells a FloatCard's listener to dismiss. card.listener must be set before
 * any click reaches it.
 */
package gallalix;

import android.view.View;

final class GuideCloseClickListener implements View.OnClickListener {
    final FloatCard card;

    GuideCloseClickListener(FloatCard card){
        this.card = card;
    }

    @Override
    public final void onClick(View view){
        // Closes without accepting, so later calls can still show the guide.
        card.listener.onDismiss();
    }
}
