/*
 * Captures one card request so it can run later; running it posts a ShowCardRunnable built from
 * these fields to the manager.
 */
package gallalix;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * Captures one card request; run wraps it in ShowCardRunnable and hands it to manager.post.
 */
public final class FloatCardTask implements Runnable {
  
  final CardFloatManager manager;
  final int cardType;
  final boolean missed;
  final PhoneNumberInfo info;

  public FloatCardTask(CardFloatManager manager, int cardType, boolean missed, PhoneNumberInfo info){
    this.manager = manager;
    this.cardType = cardType;
    this.missed = missed;
    this.info = info;
  }
  
  @Override
  public final void run(){
    // Hands itself over whole, so ShowCardRunnable reads the request from these fields.
    manager.post(new ShowCardRunnable(this));
  }
}
