/*
 * Callback a card uses to ask its owner to dismiss it.
 */
package gallalix;

public abstract interface CardDismissListener
{
  public abstract void onDismiss();
}
