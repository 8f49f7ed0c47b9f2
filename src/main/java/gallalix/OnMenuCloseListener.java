/*
 * A single callback, with no arguments, for a view that closed.
 */
package gallalix;

/**
 * Told when a view inside the swipe window closes.
 */
public interface OnMenuCloseListener {

    void onClose();
}
