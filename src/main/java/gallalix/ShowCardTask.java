package gallalix;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * Captures one card request; run wraps it in ShowCardRunnable and hands it to manager.post.
 */
public final class ShowCardTask implements Runnable {
  
  final CardFloatManager manager;
  final int cardType;
  final boolean missed;
  final PhoneNumberInfo info;

  public ShowCardTask(CardFloatManager manager, int cardType, boolean missed, PhoneNumberInfo info){
    this.manager = manager;
    this.cardType = cardType;
    this.missed = missed;
    this.info = info;
  }
  
  @Override
  public final void run(){
    manager.post(new ShowCardRunnable(this));
  }
}
