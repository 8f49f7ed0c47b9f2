package gallalix;

import com.ducaller.fsdk.ad.ui.ADFullCardFloatViewFactory;

/**
 * Rebuilds the float card for a card type. Any Throwable, including an Error, is printed and
 * swallowed, so the posting thread keeps running.
 */
final class CardRefreshTask
		implements Runnable {

	final FullCardFloatManager manager;
	final int cardType;

	CardRefreshTask( FullCardFloatManager fullCardFloatManager , int cardType ) {
		manager = fullCardFloatManager;
		this.cardType = cardType;
	}

	@Override
	public final void run() {
		try {
			manager.removeExtraView();
			manager.extraView = manager.showCardOfType( cardType );
			manager.addExtraView();
			// Key events are routed to the manager's handler only after the new card view has been
			// set.
			ADFullCardFloatViewFactory.KeyEventReceiver.register( manager.handler );
		} catch ( Throwable e ) {
			e.printStackTrace();
		}
	}
}
