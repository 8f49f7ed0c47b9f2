/*
 * Receives the number of the fan menu screen now showing.
 */
package gallalix;

/**
 * Told which fan menu screen was just shown (see SlideMenuView's screen numbers).
 */
public interface OnSwipeEventListener {

    void onSpecificGridViewShown(int specificScreen);
}
