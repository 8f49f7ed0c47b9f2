/*
 * When the start button is tapped, accepts the user agreement, then dismisses the card.
 */
package gallalix;

import android.view.View;

final class StartCallClickListener implements View.OnClickListener {
  final FloatCard card;
  
  StartCallClickListener(FloatCard card){
	this.card = card;
  }
  
  @Override
  public final void onClick(View view){
	UserAgreement.acceptAgreement();
	card.listener.onDismiss();
  }
}
