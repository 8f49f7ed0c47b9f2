/*
 * A single eager instance whose start() only records that it was called.
 */
package gallalix;

/**
 * Start point of the app's optional features.
 */
public final class FeatureManager {
    private static final FeatureManager instance = new FeatureManager();
    private boolean started;

    private FeatureManager() {
    }

    public static FeatureManager getInstance() {
        return instance;
    }

    public void start() {
        started = true;
    }
}
