/*
 * Dismisses the contact card when a touch falls outside its content view; unlike the setting
 * card's listener it compares screen coordinates, raw x and y against the global visible
 * rectangle, and returns false so the touch is not consumed.
 */
package gallalix;

import android.view.MotionEvent;
import android.view.View;

final class ContactCardTouchListener implements View.OnTouchListener {
    ContactCardTouchListener(ContactCardView view) {
        owner = view;
    }

    final ContactCardView owner;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        owner.contentView.getGlobalVisibleRect(owner.contentRect);
        if (!owner.contentRect.contains((int)event.getRawX(), (int)event.getRawY())) {
            // Outside view
            if (owner.dismissListener != null) {
                owner.dismissListener.onDismiss();
            }
        }
        return false;
    }
}
