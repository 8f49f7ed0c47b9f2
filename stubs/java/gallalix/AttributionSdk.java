/*
 * Stand-in for the attribution SDK (no attribution service here).
 */
package gallalix;

public final class AttributionSdk {
    private static AttributionConfig config;

    private AttributionSdk() {
    }

    public static void init(AttributionConfig cfg) {
        config = cfg;
    }
}
