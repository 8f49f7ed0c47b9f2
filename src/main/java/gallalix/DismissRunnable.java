/*
 * Dismisses the default CardFloatManager's window on the main thread, printing any exception
 * instead of letting it escape.
 */
package gallalix;

final class DismissRunnable implements Runnable
{
  final CardFloatManager manager;
  
  DismissRunnable(CardFloatManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public final void run()
  {
    try
    {
      CardFloatManager.getDefault().dismiss();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
