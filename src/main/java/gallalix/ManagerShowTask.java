/*
 * Replaces FullCardFloatManager's extra view. It removes the current view, builds card type 111 as
 * the new one and adds it, then registers the manager's keyTarget for key events.
 */
package gallalix;

import com.ducaller.fsdk.ad.ui.ADFullCardFloatViewFactory;

final class ManagerShowTask implements Runnable {
    final FullCardFloatManager owner;

    ManagerShowTask(FullCardFloatManager fullcardfloatmanager) {
        owner = fullcardfloatmanager;
    }

    @Override
    public final void run() {
        owner.removeExtraView();
        owner.extraView = owner.showCardOfType(111);
        owner.addExtraView();
        ADFullCardFloatViewFactory.KeyEventReceiver.register(owner.keyTarget);
    }
}
