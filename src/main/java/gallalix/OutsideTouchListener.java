/*
 * Dismisses the card when a touch lands outside its content view.
 */
package gallalix;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener
{
  final FloatCard card;
  final View view;

  OutsideTouchListener(FloatCard card, View view){
    this.card = card;
    this.view = view;
  }

  @Override
  public final boolean onTouch(View touchedView, MotionEvent event){
    // Refreshed on every touch so the screen-space bounds follow the content view. Raw event
    // coordinates are also in screen space, so the two can be compared directly.
    view.getGlobalVisibleRect(card.touchBounds);

    if (!card.touchBounds.contains((int)event.getRawX(), (int)event.getRawY()))
    {
      try
      {
        card.listener.onDismiss();
      }catch (Exception e){
        e.printStackTrace();
      }
    }

    // Returns false, so the touch is not consumed.
    return false;
  }
}
