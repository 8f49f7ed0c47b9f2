/*
 * The defaults mean disabled, no install check, and the scene's own defaults for interval and
 * threshold.
 */
package gallalix;

/**
 * One scene's settings from the scene config; -1 in a number means the scene's default.
 */
public class SceneConfig {
    public boolean enabled;
    public boolean checkInstalled;
    public int intervalHours = -1;
    public int threshold = -1;
}
