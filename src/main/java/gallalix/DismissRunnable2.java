package gallalix;

/**
 * Posted by BackKeyHandler after back to close the owning manager's window.
 */
final class DismissRunnable2 implements Runnable {
    final BackKeyHandler listener;

    DismissRunnable2(BackKeyHandler handler) {
        this.listener = handler;
    }

    @Override
    public final void run() {
        this.listener.callCard.dismiss();
    }
}
