package gallalix;

/**
 * Asked first when the back key reaches the swipe window.
 */
public interface OnKeyEventListener {

    /** @return true when the key was handled and the window stays open. */
    boolean onKeyEvent();
}
