/*
 * Closes the card held by a BackKeyHandler when the posted runnable runs.
 */
package gallalix;

/**
 * Posted by BackKeyHandler after back to close the owning manager's window.
 */
final class FullCardDismissRunnable implements Runnable {
    final BackKeyHandler listener;

    FullCardDismissRunnable(BackKeyHandler handler) {
        this.listener = handler;
    }

    @Override
    public final void run() {
        // Goes through the handler's callCard field, so the card closed is whichever one the
        // handler holds at run time.
        this.listener.callCard.dismiss();
    }
}
