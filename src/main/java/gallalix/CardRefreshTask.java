package gallalix;

import com.ducaller.fsdk.ad.ui.ADFullCardFloatViewFactory;

/**
 * Rebuilds the float card for a position. Any Throwable, including an Error, is printed and
 * swallowed, so the posting thread keeps running.
 */
final class CardRefreshTask
		implements Runnable {

	final FullCardFloatManager manager;
	final int position;

	CardRefreshTask( FullCardFloatManager fullCardFloatManager , int i ) {
		manager = fullCardFloatManager;
		position = i;
	}

	@Override
	public final void run() {
		try {
			manager.removeExtraView();
			manager.extraView = manager.showCardOfType( position );
			manager.addExtraView();
			// Key events are routed to the manager's handler only after the new card view has been
			// set.
			ADFullCardFloatViewFactory.KeyEventReceiver.register( manager.handler );
		} catch ( Throwable e ) {
			e.printStackTrace();
		}
	}
}
