/*
 * A single callback that fires once the guided gesture is done.
 */
package gallalix;

/**
 * Told when the user has done what the long-press guide shows, so the guide can go.
 */
public interface OnLongPressGuideListener {

    void onGuideDismiss();
}
