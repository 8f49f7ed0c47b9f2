/*
 * Touch listener for CallTagExpandView's root view. It dismisses the card when a touch's raw
 * screen point falls outside contentView's global visible rectangle.
 */
package gallalix;

import android.view.MotionEvent;
import android.view.View;

final class ExpandTouchListener implements View.OnTouchListener {
    final CallTagExpandView owner;

    ExpandTouchListener(CallTagExpandView calltagexpandview) {
        owner = calltagexpandview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        owner.contentView.getGlobalVisibleRect(owner.bounds);
        if (!owner.bounds.contains((int) motionevent.getRawX(), (int) motionevent.getRawY())
                && owner.dismissListener != null) {
            owner.dismissListener.onDismiss();
        }
        // It returns false, so the touch is not consumed and the view still handles it.
        return false;
    }
}
