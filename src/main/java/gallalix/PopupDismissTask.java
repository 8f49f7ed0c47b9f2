/*
 * Runs on the main thread to hide the owner's floating window when it is showing, printing any
 * Throwable instead of propagating it.
 */
package gallalix;

final class PopupDismissTask implements Runnable {

    final CallPopupController owner;

    PopupDismissTask(CallPopupController callPopupController) {
        owner = callPopupController;
    }

    @Override
    public final void run() {
        try {
            if (owner.popup.isShowing()) {
                owner.popup.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
