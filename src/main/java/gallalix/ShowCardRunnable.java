/*
 * Creates the card for the task's type on the manager. Only if a card results does it show the
 * window and register the key receiver that resetState later unregisters.
 */
package gallalix;

import com.ducaller.fsdk.ad.guide.CardGuideFloatViewManager;

final class ShowCardRunnable implements Runnable
{
  final FloatCardTask task;
  
  ShowCardRunnable(FloatCardTask task)
  {
    this.task = task;
  }

  @Override
  public final void run(){
    task.manager.card = CardFloatManager.createCard(task.manager,task.cardType, task.missed, task.info);
    if (task.manager.card != null)
    {
      task.manager.showWindow(1);
      CardGuideFloatViewManager.KeyEventReceiver.register(task.manager.context);
    }
  }
}
