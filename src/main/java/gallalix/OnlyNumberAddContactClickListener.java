/*
 * A click handler bound to one OnlyNumberCard, which reads the card's fields at click time.
 */
package gallalix;

import android.view.View;

/**
 * Logs add-contact with the card's number info, then dismisses the card if a listener is set.
 */
final class OnlyNumberAddContactClickListener
		implements android.view.View.OnClickListener {

	final OnlyNumberCard card;

	OnlyNumberAddContactClickListener( OnlyNumberCard card ) {
		this.card = card;
	}

	@Override
	public final void onClick( View view ) {
		// Logging comes first, so the event is recorded even when no dismiss listener is set; in
		// that case the card stays.
		AdEventLogger.logAddContact(card.numberInfo);
		if(card.dismissListener != null)
			card.dismissListener.onDismiss();
	}
	
}
