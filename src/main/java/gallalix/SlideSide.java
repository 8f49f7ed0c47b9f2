/*
 * Two values naming the left or the right screen edge.
 */
package gallalix;

/**
 * The screen edge the swipe window opens from.
 */
public enum SlideSide {
    LEFT, RIGHT
}
