package gallalix;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener for the floating full card. On back it dismisses a reminder third card and removes
 * a shown extra view, then dismisses the window after a delay.
 */
final class BackKeyHandler implements View.OnKeyListener {
    final FullCardFloatManager callCard;

    BackKeyHandler(FullCardFloatManager call) {
        this.callCard = call;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = true;
        new StringBuilder("ll.setOnKeyListener()  on key dow....n ").append(this.callCard.released);
        // Both the down and the up event take this branch, so a dismiss is posted for each.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (this.callCard.thirdCard != null && this.callCard.thirdCard instanceof ReminderCardView) {
                this.callCard.thirdCard.onDismissed(1);
                this.callCard.thirdCard = null;
            }
            FullCardFloatManager manager = this.callCard;
            View extraView = manager.getExtraView();
            if (manager.windowManager != null && extraView != null) {
                try {
                    if (extraView.isShown()) {
                        manager.windowManager.removeViewImmediate(extraView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // dismiss runs on the handler 150 ms later, not inside this key callback.
            this.callCard.handler.postDelayed(new FullCardDismissRunnable(this), 150);
        } else {
            handled = false;
        }
        return handled;
    }
}
