/*
 * Dismisses the floating guide card when the back key is released.
 */
package gallalix;

import android.view.KeyEvent;
import android.view.View;

final class KeyDismissListener implements View.OnKeyListener
{
  final CardFloatManager manager;
  
  KeyDismissListener(CardFloatManager manager) {
    this.manager = manager;
  }
  
  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event) {
    // Acting only on ACTION_UP dismisses once per press, and returning true consumes the event.
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
    {
      this.manager.dismiss();
      return true;
    }
    return false;
  }
}
