/*
 * Opens the privacy policy, then dismisses the card that owns the link.
 */
package gallalix;

import android.view.View;

final class PrivacyClickListener implements View.OnClickListener {
	final FloatCard card;
  
	PrivacyClickListener(FloatCard card)
	{
		this.card = card;
	}
  
	@Override
	public final void onClick(View view){
		AppUtils.openPolicy();
		card.listener.onDismiss();
	}
}
