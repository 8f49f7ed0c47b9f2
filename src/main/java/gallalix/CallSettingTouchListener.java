/*
 * Dismisses the setting card when a touch lands outside its content view, testing the event's
 * view-local x and y against the content's hit rectangle, which is in its parent's coordinates. It
 * returns false, so the touch is not consumed.
 */
package gallalix;

import android.view.MotionEvent;
import android.view.View;

final class CallSettingTouchListener implements View.OnTouchListener{
    CallSettingTouchListener(CallSettingCardView view) {
        owner = view;
    }

    final CallSettingCardView owner;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        owner.contentView.getHitRect(owner.contentRect);
        if (!owner.contentRect.contains((int)event.getX(), (int)event.getY())) {
            // Outside view
            if (owner.dismissListener != null) {
                owner.dismissListener.onDismiss();
            }
        }
        return false;
    }
}
