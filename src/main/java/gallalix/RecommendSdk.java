package gallalix;

/**
 * Start of the recommend dialogs.
 */
public final class RecommendSdk {
    private static RecommendConfig config;

    private RecommendSdk() {
    }

    /** Starts the scene triggers. */
    public static void init(RecommendConfig cfg) {
        config = cfg;
        SceneTrigger.getInstance().start();
    }

    public static RecommendConfig getConfig() {
        return config;
    }
}
