/*
 * Setting-button handler from bindHeader: calls the owner's more listener when one is set,
 * otherwise has FullCardFloatManager show the setting card.
 */
package gallalix;

import android.view.View;

final class SettingClickListener implements View.OnClickListener{
    SettingClickListener(BaseCallCardView view) {
        owner = view;
    }

    final BaseCallCardView owner;

    @Override
    public final void onClick(View v) {
        if (owner.moreListener != null) {
            owner.moreListener.onMoreClick();
        } else {
            FullCardFloatManager.getInstance().showSettingCard();
        }
    }
}
