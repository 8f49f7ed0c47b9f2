/*
 * Stand-in for the update SDK (no update server here): it keeps its config and finds no update.
 */
package gallalix;

public final class UpdateSdk {
    private static UpdateConfig config;

    private UpdateSdk() {
    }

    public static void init(UpdateConfig cfg) {
        config = cfg;
    }
}
