/*
 * Acts on FullCardFloatManager.getSharedInstance(), not on the stored callCard field. It releases
 * that manager's cards, then dismisses its window.
 */
package gallalix;

final class ResetRunnable implements Runnable {
    final FullCardFloatManager callCard;

    ResetRunnable(FullCardFloatManager call) {
        this.callCard = call;
    }

    @Override
    public final void run() {
        FullCardFloatManager.getSharedInstance().releaseCards();
        FullCardFloatManager.getSharedInstance().dismiss();
    }
}
