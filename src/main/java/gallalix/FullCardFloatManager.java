/*
 * Builds and holds the views for post-call cards shown in a floating window, reached through one
 * shared instance. showCard creates a scene card (secondCard) and, when an ad is due, an ad card
 * (fullCard), and returns the scene card's view. onCardAction later moves the ad view into that
 * card's ad container. showCardOfType builds a standalone policy, reminder or settings card
 * (thirdCard). resetState drops the window views and the ad and scene cards, while releaseCards
 * tells the live cards they were dismissed.
 */
package gallalix;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.ad.ui.ADFullCardFloatViewFactory;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class FullCardFloatManager extends CardWindow implements CardActionListener
{

  View floatView = null;
  View extraView = null;
  private View fullView;
  private View cardView;
  /**
   * Picks the first class of each createCard pair. showCard recomputes it from the ad type, and
   * onCardAction uses it to choose backgrounds.
   */
  private boolean fullScreen = true;

  private static FullCardFloatManager instance = new FullCardFloatManager();
  /**
   * Runs posted tasks on the main thread.
   */
  Handler handler = new Handler(Looper.getMainLooper());
  public BaseCallCardView fullCard;
  public BaseCallCardView thirdCard;
  public BaseCallCardView secondCard;

  public static FullCardFloatManager getInstance()
  {
    return instance;
  }
  
  public static FullCardFloatManager getSharedInstance(){
	return instance;
  }
  
  /**
   * The scene picks a pair of card classes and fullScreen picks one of the pair. Example: scene 6
   * with fullScreen false gives CallCardView. Scenes 3, 9 and 15, and any scene not listed, give
   * FullCallInfoCard or SimpleCallInfoCard.
   */
  public static BaseCallCardView createCard(boolean fullScreen, PhoneNumberInfo info, int sourceType, int scene, boolean missed, long duration, long endTime, boolean outgoing)
  {
    BaseCallCardView result = null;
    switch (scene)
    {
    default:
      result = fullScreen ? new FullCallInfoCard(info, sourceType, scene, missed, duration, endTime, outgoing) : new SimpleCallInfoCard(info, sourceType, scene, missed, duration, endTime, outgoing);
      break;
    case 4:
    case 8:
      result = fullScreen ? new FullCallInfoCardView(info, sourceType, scene, missed, duration, endTime, outgoing) : new ContactCardView(info, sourceType, scene, missed, duration, endTime, outgoing);
      break;
    case 1:
    case 14:
    case 2:
      result = fullScreen ? new IdentifyFullCard(info, sourceType, scene, missed, duration, endTime, outgoing) : new SpamFullCard(info, sourceType, scene, missed, duration, endTime, outgoing);
      break;
    case 6:
    case 7:
      result = fullScreen ? new CallInfoFullCard(info, sourceType, scene, missed, duration, endTime, outgoing) : new CallCardView(info, sourceType, scene, missed, duration, endTime, outgoing);
      break;
    case 3:
    case 9:
    case 15:
      result = fullScreen ? new FullCallInfoCard(info, sourceType, scene, missed, duration, endTime, outgoing) : new SimpleCallInfoCard(info, sourceType, scene, missed, duration, endTime, outgoing);
      break;
    case 5:
      result = fullScreen ? new CallTagCardView(info, sourceType, scene, missed, duration, endTime, outgoing) : new CallTagExpandView(info, sourceType, scene, missed, duration, endTime, outgoing);
      break;
    case 10:
    case 11:
      result = fullScreen ? new OnlyNumberFullCard(info, sourceType, scene, missed, duration, endTime, outgoing) : new OnlyNumberCard(info, sourceType, scene, missed, duration, endTime, outgoing);
    }
    return result;
  }

  /**
   * Type 12 gives PolicyCard, 13 gives ReminderCardView and 111 gives CallSettingCardView. Any
   * other type returns null.
   */
  public static BaseCallCardView createCardByType(int cardType)
  {
    BaseCallCardView cardView = null;
    if(cardType==12)
    {
      cardView = new PolicyCard();
    }else if (cardType == 13)
    {
      cardView = new ReminderCardView();
    }
    else if(cardType == 111)
    {
      cardView = new CallSettingCardView();
    }
    return cardView;
  }

  public final View showCard(PhoneNumberInfo info, int sourceType, int scene, boolean missed, long duration, long endTime, boolean outgoing)
  {
    View view = null;
    if (CallCardUtils.getInstance() == null)
    {
      return null;
    }
    else
    {
      // When an ad is due, fullCard is created first; otherwise a disabled scene returns null
      // unless info.showAlways is set.
      if (CallCardUtils.shouldShowAd(scene))
      {
        fullCard = new AdCardView(info, sourceType, scene, missed, duration, endTime, outgoing);
      }else if(!CallCardUtils.isSceneEnabled(scene) && !info.showAlways) {
    	  return null;
      }
      // True only when the ad type is exactly "A"; a null ad type gives false.
      fullScreen = "A".equals(CallCardUtils.getInstance().getAdType());
      secondCard = createCard(fullScreen, info, sourceType, scene, missed, duration, endTime, outgoing);
      		new StringBuilder(" 处理class 是").append(secondCard.getClass().getSimpleName());
      	if (secondCard != null)
      	{
      		// createView must run before bindData and getView, so the card has a view to fill and
      		// return.
      		secondCard.createView();
      		secondCard.bindData();
      		secondCard.setDismissListener(new ResetCallback(this));
      		cardView = secondCard.getView();
      		// With an ad card, the show_num counter is incremented and displaycard_ad is logged;
      		// otherwise only displaycard is logged.
      		if (fullCard != null){
      			AdEventLogger.logEvent("displaycard_ad");
      			CallCardUtils.getInstance().incrementPrefInt("show_num");
      		}else{
      			AdEventLogger.logEvent("displaycard");
      		}
        
      	}
      
      	if (fullCard != null)
      	{
      		// refreshAd needs both cardView and fullCard set, which is the case here once a scene
      		// card has been built.
      		if (CallerDeviceUtils.isAllowed())
          refreshAd();
      		fullCard.setDismissListener(new ResetAltCallback(this));
      		// Registers this manager as the ad card's CardActionListener, so onCardAction can
      		// place the ad view inside the scene card.
      		fullCard.setCardListener(this);
      		StringBuilder tem = new StringBuilder();
      		// Per-scene display counter under the scene's limit key.
      		String key = AdEventLogger.getSceneLimitKey(scene);
      		// Counts one display per ad card under this scene's limit key.
      		CallCardUtils.getInstance().incrementPrefInt(key);
      		tem.append(key).append(" 展示次数加一");
      	}
      	if (cardView != null)
      	{
      		// The scene view needs focus to receive the back key through BackKeyUpHandler.
      		cardView.setFocusable(true);
          cardView.setFocusableInTouchMode(true);
          cardView.setOnKeyListener(new BackKeyUpHandler(this));
      	}
        // The scene card's view is returned; the ad view is not added to it here.
        view = cardView;
      }
    return view;
  }

  public final void showStandaloneCard(int cardType){
	  try
	  {
		  // The context is refreshed from CallerSdk on each call, and nothing is posted while it
		  // is null.
		  context = CallerSdk.getContext();
		  
		  if (context != null)
		  {
			  // Posting keeps card creation on the main thread, whatever thread calls this.
			  handler.post(new CardRefreshTask(this, cardType));
		  }
	  }
	  catch (Throwable e)
	  {
		  e.printStackTrace();
	  }
  }
  
  public final void showSettingCard(){
	  try
	  {
		  // Same pattern as showStandaloneCard, but only Exception is caught here, not every
		  // Throwable.
		  context = CallerSdk.getContext();
		  if (context != null)
		  {
			  handler.post(new ManagerShowTask(this));
		  }
	  }
	  catch (Exception e)
	  {
		  e.printStackTrace();
	  }
  }
  
  /**
   * Builds the standalone card for cardType and returns its view with back-key handling, or null
   * for a type that has no standalone card.
   */
  public final View showCardOfType(int cardType){
	  thirdCard = createCardByType(cardType);
	  // Cleared first, so a type with no card returns null rather than the previous view.
	  fullView = null;
	  if (thirdCard != null)
      {
		  thirdCard.createView();
		  thirdCard.bindData();
		  thirdCard.setDismissListener(new CardDismissCallback(this));
		  fullView = thirdCard.getView();
		  fullView.setFocusable(true);
		  fullView.setFocusableInTouchMode(true);
		  fullView.setOnKeyListener(new BackKeyHandler(this));
      }
    return fullView;
  }
  
  @Override
  public final View getCardView(){
    // Returns only the standalone card's view; the scene and ad cards are ignored.
    return thirdCard != null ? thirdCard.getView() : null;
  }
  
  public final void refreshAd(){
    // Does nothing until showCard has produced both a scene view and an ad card.
    if ((cardView != null) && (fullCard != null))
    {
    	fullCard.createView();
    	fullCard.bindData();
    }
  }

  @Override
  protected final View getFloatView()
  {
    new StringBuilder("getFloatView == ").append(floatView == null);
    return floatView;
  }

  @Override
  protected final View getExtraView()
  {
    return extraView;
  }

  @Override
  protected final void resetState()
  {
    floatView = null;
    extraView = null;
    fullCard = null;
    secondCard = null;
    // Also clears the shown flag. thirdCard is not cleared here.
    shown = false;
    ADFullCardFloatViewFactory.KeyEventReceiver.unregister(context);
  }

  @Override
  protected final int[] getWindowPositions()
  {
    return null;
  }

  /**
   * Calls onDismissed(1) on each card that exists. The standalone card is dropped only when it is
   * a ReminderCardView.
   */
  public final void releaseCards(){
	if (fullCard != null){
	  fullCard.onDismissed(1);
	}
	if (secondCard != null){
		secondCard.onDismissed(1);
	}
	if ((thirdCard != null) && ((thirdCard instanceof ReminderCardView))){
		thirdCard.onDismissed(1);
	    thirdCard = null;
	}
  }
  
  public final void scheduleRelease(){
	if (handler != null){
		// ResetRunnable runs later on the main thread instead of in the caller's stack.
		handler.post(new ResetRunnable(this));
	}
  }

  @Override
  public final void onCardAction()
  {
    LinearLayout adContainer = null;
    if (secondCard != null)
    {
      adContainer = secondCard.getAdContainer();
      if (adContainer != null)
      {
        // Emptied first, so repeated calls leave one ad view rather than a stack of them. If the
        // ad card has no view, the container stays empty.
        adContainer.removeAllViews();
        if (fullCard != null && fullCard.getView() != null)
        {
          View fullCardView = fullCard.getView();
          new StringBuilder(" 当前是否为全屏：： ").append(fullScreen);
          // In the non-full-screen layout, the ad gets a corner background and the scene card a
          // blue header background.
          if (!fullScreen)
          {
            fullCardView.setBackgroundResource(R.drawable.du_caller_ad_corner_bg);
            secondCard.setBackgroundRes(R.drawable.du_caller_blue_header_bg);
          }
          adContainer.addView(fullCard.getView());
        }
      }
    }
  }
}
