/*
 * Dismisses the compact number card when a touch lands outside its content view, comparing raw
 * screen coordinates with that view's global visible rectangle. It returns false in every case, so
 * the touch is not consumed.
 */
package gallalix;

import android.view.MotionEvent;
import android.view.View;

final class CardTouchListener
		implements View.OnTouchListener {

	final OnlyNumberCard card;

	CardTouchListener( OnlyNumberCard card ) {
		this.card = card;
	}

	@Override
	public final boolean onTouch( View view , MotionEvent motionEvent ) {
		card.contentView.getGlobalVisibleRect( card.visibleRect );

		boolean flag = card.visibleRect
				.contains( ( int ) motionEvent.getRawX() , ( int ) motionEvent.getRawY() );
		if ( ! flag && card.dismissListener != null ) {
			card.dismissListener.onDismiss();

			return false;
		}
		return false;
	}
}
