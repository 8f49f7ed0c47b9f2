package gallalix;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyUpHandler implements View.OnKeyListener {
    final FullCardFloatManager callCard;

    BackKeyUpHandler(FullCardFloatManager call) {
        this.callCard = call;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        new StringBuilder("ll.setOnKeyListener()  on key down ").append(this.callCard.released);
        // Acts only on a back key-up, only before release, and only when no extra view is
        // attached. Any other event is passed on.
        if (!this.callCard.released && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && (this.callCard.extraView == null || this.callCard.extraView.getParent() == null)) {
            this.callCard.releaseCards();
            this.callCard.dismiss();
            return true;
        }
        return false;
    }
}
