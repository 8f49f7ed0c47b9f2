/*
 * Manages one floating guide card window. A static factory turns a card type into a FloatCard, and
 * getFloatView builds that card's view once and keeps it. Dismiss requests from the card arrive
 * through onDismiss and are posted to the main-thread handler, where DismissRunnable calls dismiss
 * on the default instance. resetState clears the card and view and unregisters the key receiver,
 * so the next card starts fresh.
 */
package gallalix;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ducaller.fsdk.ad.guide.CardGuideFloatViewManager;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class CardFloatManager extends CardWindow implements CardDismissListener
{
  /**
   * Read by FloatCard.createView to fill each card's time label.
   */
  public static long showTimestamp;
  
  private static CardFloatManager defaultInstance = new CardFloatManager();
  public static Handler mainHandler = new Handler(Looper.getMainLooper());

  public static CardFloatManager getInstance() {
    return defaultInstance;
  }
  
  /**
   * Types 1 and 2 give SpamCard and 3 and 4 give IdentifiedCard. Type 5 leaves the switch and
   * reaches the StrangeCard return, and any other type returns null.
   */
  public static FloatCard createCard(CardDismissListener dismissListener, int cardType, boolean missed, PhoneNumberInfo info)
  {
    FloatCard result = null;
    switch (cardType)
    {
    default:
      return result;
    case 3:
    case 4:
      return new IdentifiedCard(dismissListener,info, missed);
    case 1:
    case 2:
      return new SpamCard(dismissListener,info, missed);
    case 5:
    }
    return new StrangeCard(dismissListener,info, missed);
  }
  
  public static CardFloatManager getDefault()
  {
    return defaultInstance;
  }
  
  FloatCard card;
  private View floatView;

  public final void postDismiss(){
    // Posting moves the dismiss onto the main thread, whatever thread the card's listener ran on.
    if (mainHandler != null)
      mainHandler.post(new DismissRunnable(this));
  }
  
  @Override
  public final void onDismiss() {
    postDismiss();
  }
  
  @Override
  protected final View getFloatView() {
    try {
      // The view is built only once per card. The focus flags let it receive the back key through
      // KeyDismissListener.
      if (card != null && floatView == null){
        floatView = card.createView();
        floatView.setFocusable(true);
        floatView.setFocusableInTouchMode(true);
        floatView.setOnKeyListener(new KeyDismissListener(this));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    new StringBuilder("getFloatView mFloatView ").append(floatView).append(" mCardGuideView ").append(card);
    return floatView;
  }
  
  @Override
  protected final View getExtraView() {
    return null;
  }

  @Override
  protected final void resetState() {
    // Both are cleared, so the next getFloatView builds from the next card rather than returning
    // the old view.
    floatView = null;
    card = null;
    CardGuideFloatViewManager.KeyEventReceiver.unregister(context);
  }

  @Override
  protected final int[] getWindowPositions() {
    return null;
  }
}
