/*
 * The two levels are declared from higher to lower, so A_PLUS has ordinal 0.
 */
package gallalix;

/**
 * How important a scene's notification is. An A_PLUS notification gets no delete broadcast.
 */
public enum SceneLevel {
    A_PLUS,
    A
}
