/*
 * Runnable held by FloatWindowController that posts the controller's retryRunnable through the
 * controller. It reads the field when it runs, so it uses whatever runnable is set at that moment.
 */
package gallalix;

final class RefreshRunnable implements Runnable {
    final FloatWindowController controller;

    RefreshRunnable(FloatWindowController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.post(controller.retryRunnable);
    }
}
