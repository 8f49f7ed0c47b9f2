/*
 * The entry point: init starts the shared SceneTrigger instance.
 */
package gallalix;

/**
 * Start of the recommend dialogs.
 */
public final class RecommendSdk {
    private RecommendSdk() {
    }

    /** Starts the scene triggers. */
    public static void init(RecommendConfig cfg) {
        SceneTrigger.getInstance().start();
    }
}
