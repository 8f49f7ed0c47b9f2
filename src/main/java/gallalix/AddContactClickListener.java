/*
 * Handles the full number card's add-contact click: logs the card's number info, then dismisses
 * the card when a listener is set.
 */
package gallalix;

import android.view.View;

final class AddContactClickListener
		implements android.view.View.OnClickListener {

	final OnlyNumberFullCard card;

	AddContactClickListener( OnlyNumberFullCard card ) {
		this.card = card;
	}

	@Override
	public final void onClick( View view ) {
		AdEventLogger.logAddContact(card.numberInfo);
		if(card.dismissListener != null)
			card.dismissListener.onDismiss();
	}
	
}
