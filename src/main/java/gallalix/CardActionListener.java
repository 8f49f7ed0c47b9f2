/*
 * Callback a card holds as cardListener; its single method takes no arguments.
 */
package gallalix;

public interface CardActionListener {
    void onCardAction();
}
