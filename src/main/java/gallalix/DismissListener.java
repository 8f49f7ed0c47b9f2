/*
 * Callback that the cards and their button and touch handlers invoke to request that a card be
 * dismissed.
 */
package gallalix;

public interface DismissListener {
    void onDismiss();
}
