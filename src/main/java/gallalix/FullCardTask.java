/*
 * Captures a full-card show request and, when run, shows a new card or replaces the visible one,
 * then registers the manager's key target with the key event receiver.
 */
package gallalix;

import com.ducaller.fsdk.ad.ui.ADFullCardFloatViewFactory;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * Holds the arguments of one show request, so the card is created only when this runs.
 */
final class FullCardTask implements Runnable {
    final PhoneNumberInfo info;
    final String eventName;
    final int sourceType;
    final int scene;
    final boolean missed;
    final long duration;
    final long endTime;
    final boolean outgoing;
    final FullCardFloatManager manager;

    FullCardTask(FullCardFloatManager manager, PhoneNumberInfo info, String eventName, int sourceType, int scene, boolean missed,
            long duration, long endTime, boolean outgoing) {
        this.manager = manager;
        this.info = info;
        this.eventName = eventName;
        this.sourceType = sourceType;
        this.scene = scene;
        this.missed = missed;
        this.duration = duration;
        this.endTime = endTime;
        this.outgoing = outgoing;
    }

    @Override
    public final void run() {
        // With no visible card the new one is shown directly. Otherwise the visible card is
        // replaced through replaceCard, using the same arguments.
        if (manager.floatView == null || !manager.floatView.isShown()) {
            // 其它界面已经全部被隐藏(比如通话中界面)，直接显示新的界面
            manager.floatView = manager.showCard(info, sourceType, scene, missed, duration, endTime,outgoing);
            if (manager.floatView == null) {
                // A null card ends the run here, so the key receiver is not registered.
                return;
            }
            // This runs only after floatView is known to be non-null.
            manager.showWindow(1);
            if (CallCardUtils.getInstance().needsPolicyDialog()) {
                // This goes through the getInstance() singleton, not through the manager this task
                // holds.
                FullCardFloatManager.getInstance().showStandaloneCard(12);
            }

        } else {
            // 替换其它界面(比如有联系人或中间隐藏的界面)
            String tag = CardWindow.TAG;
            // The replacing task reads its arguments from this task's fields.
            manager.replaceCard(new ReplaceCardTask(this));
        }
        // Also reached on the replace path, even though ReplaceCardTask may leave floatView null.
        ADFullCardFloatViewFactory.KeyEventReceiver.register(manager.keyTarget);

    }
}
