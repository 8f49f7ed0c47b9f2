/*
 * Dismisses the spam full card when a touch falls outside its content view's on-screen rectangle.
 * It returns false on both paths, so the touch is never consumed and other handling may still run.
 */
package gallalix;

import android.view.MotionEvent;
import android.view.View;

final class SpamCardTouchListener
		implements View.OnTouchListener {

	final SpamFullCard card;

	SpamCardTouchListener( SpamFullCard card ) {
		this.card = card;
	}

	@Override
	public final boolean onTouch( View view , MotionEvent motionEvent ) {

		card.contentView.getGlobalVisibleRect( card.visibleRect );

		boolean inside = card.visibleRect.contains( ( int ) motionEvent.getRawX() ,
				( int ) motionEvent.getRawY() );
		if ( ! inside && card.dismissListener != null ) {

			card.dismissListener.onDismiss();

			return false;
		}
		return false;
	}
}
