/*
 * Touch listener that dismisses a SimpleCallInfoCard when a touch lands outside its contentView.
 * It reuses the card's visibleRect as scratch space on every event.
 */
package gallalix;

import android.view.MotionEvent;
import android.view.View;

final class InfoOutsideTouchListener implements View.OnTouchListener {
    final SimpleCallInfoCard card;

    InfoOutsideTouchListener(SimpleCallInfoCard card) {
        this.card = card;
    }

    /**
     * Compares raw screen coordinates with contentView's on-screen rectangle. It runs for every
     * touch action and never consumes the touch.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Recomputed on every event, so movement or resizing of the card is taken into account.
        this.card.contentView.getGlobalVisibleRect(this.card.visibleRect);
        // Raw coordinates are cast down to whole pixels. A touch exactly on the right or bottom
        // edge counts as outside, since Rect.contains excludes those edges, and each outside
        // action of one gesture calls onDismiss again.
        if (!this.card.visibleRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            if (this.card.dismissListener != null) {
                this.card.dismissListener.onDismiss();
            }
            return false;
        }
        return false;
    }
}
