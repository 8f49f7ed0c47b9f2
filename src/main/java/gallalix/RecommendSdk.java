package gallalix;

/**
 * Start of the recommend dialogs.
 */
public final class RecommendSdk {
    private static RecommendConfig config;

    private RecommendSdk() {
    }

    public static void init(RecommendConfig cfg) {
        config = cfg;
    }

    public static RecommendConfig getConfig() {
        return config;
    }
}
