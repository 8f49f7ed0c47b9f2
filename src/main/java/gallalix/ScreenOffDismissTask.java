/*
 * A posted task that hides its controller's call popup.
 */
package gallalix;

final class ScreenOffDismissTask implements Runnable {

    /**
     * The popup is read from owner when run executes, not when the task is built.
     */
    final CallPopupController owner;

    ScreenOffDismissTask(CallPopupController callPopupController) {
        owner = callPopupController;
    }

    /**
     * Hides the popup only if it is showing. Errors are printed and swallowed on the main thread.
     */
    @Override
    public final void run() {
        try {
            // The isShowing check makes a repeated run a no-op once the popup is gone.
            if (owner.popup.isShowing()) {
                owner.popup.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
