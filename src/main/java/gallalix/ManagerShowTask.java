package gallalix;

import com.ducaller.fsdk.ad.ui.ADFullCardFloatViewFactory$KeyEventReceiver;

final class ManagerShowTask implements Runnable {
    final FullCardFloatManager owner;

    ManagerShowTask(FullCardFloatManager fullcardfloatmanager) {
        owner = fullcardfloatmanager;
    }

    /**
     * Stores the type 111 card as extraView between the two manager calls. Key events are
     * registered for keyTarget last.
     */
    @Override
    public final void run() {
        FullCardFloatManager.access$6600(owner);
        owner.extraView = owner.showCardOfType(111);
        FullCardFloatManager.access$6700(owner);
        ADFullCardFloatViewFactory$KeyEventReceiver.register(owner.keyTarget);
    }
}
