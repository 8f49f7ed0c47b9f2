/*
 * Click listener tied to one SimpleCallInfoCard. It reads moreListener at every click, so setting
 * or clearing it later changes which path runs.
 */
package gallalix;

import android.view.View;

final class InfoMoreClickListener implements View.OnClickListener {
    final SimpleCallInfoCard card;

    InfoMoreClickListener(SimpleCallInfoCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        // Without a more listener, falls back to the full card manager's setting card.
        if (this.card.moreListener != null) {
            this.card.moreListener.onMoreClick();
        } else {
            FullCardFloatManager.getInstance().showSettingCard();
        }
    }
}
