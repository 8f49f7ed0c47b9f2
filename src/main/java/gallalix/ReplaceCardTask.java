/*
 * Builds the float card from the values a FullCardTask holds and stores it in the manager's
 * floatView. Only if a card was built does it show the window with 1, and then the standalone card
 * of type 12 if a policy dialog is needed.
 */
package gallalix;

final class ReplaceCardTask implements Runnable {
    final FullCardTask task;

    ReplaceCardTask(FullCardTask fullCardTask) {
        task = fullCardTask;
    }

    @Override
    public final void run() {
        task.manager.floatView = task.manager.showCard(task.info, task.sourceType, task.scene, task.missed, task.duration,
                task.endTime,task.outgoing);
        if (task.manager.floatView != null) {
            task.manager.showWindow(1);
            if (CallCardUtils.getInstance().needsPolicyDialog()) {
                FullCardFloatManager.getInstance().showStandaloneCard(12);
            }
        }
    }
}
