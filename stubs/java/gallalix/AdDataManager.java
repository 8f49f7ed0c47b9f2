/*
 * Stand-in for the recommend service that serves ad texts and links for a recommended package
 * (no such service here): it has none, so the dialogs show their own texts.
 */
package gallalix;

public final class AdDataManager {
    private static final AdDataManager instance = new AdDataManager();

    private AdDataManager() {
    }

    public static AdDataManager getInstance() {
        return instance;
    }

    /** The package's ad data; none here. */
    public RecommendAdData getAdData(String pkg) {
        return null;
    }
}
