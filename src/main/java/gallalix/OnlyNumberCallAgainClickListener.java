/*
 * A click handler bound to one OnlyNumberCard, which reads the card's fields at click time.
 */
package gallalix;

import android.view.View;

/**
 * Dials the card's number, then dismisses the card if a dismiss listener is set.
 */
final class OnlyNumberCallAgainClickListener
		implements android.view.View.OnClickListener {

	final OnlyNumberCard card;

	OnlyNumberCallAgainClickListener( OnlyNumberCard card ) {
		this.card = card;
	}

	@Override
	public final void onClick( View view ) {
		// Dialing comes before dismissal. A null numberInfo throws here, and the card is then not
		// dismissed.
		PhoneUtils.callNumber( card.numberInfo.number );
		if ( card.dismissListener != null ) {
			card.dismissListener.onDismiss();
		}
	}
}
