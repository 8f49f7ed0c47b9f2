/*
 * Eagerly created singleton whose init only sets a ready flag; calling init again has no further
 * effect.
 */
package gallalix;

/**
 * Home-screen shortcuts. The app has no launcher activity, so there is nothing to put on the home
 * screen and init only marks the helper ready.
 */
public final class HomeShortcutHelper {
    private static final HomeShortcutHelper instance = new HomeShortcutHelper();
    private boolean ready;

    private HomeShortcutHelper() {
    }

    public static HomeShortcutHelper getInstance() {
        return instance;
    }

    public void init() {
        ready = true;
    }
}
