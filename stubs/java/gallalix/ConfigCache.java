/*
 * Working replacement for the SDK's config cache: the cache is the data pipe's store, and its
 * keys are data-pipe channels.
 */
package gallalix;

public final class ConfigCache {

    private ConfigCache() {
    }

    public static void registerListener(String key, final ConfigListener listener) {
        DataPipe.register(key, new DataPipeListener() {
            @Override
            public void onDataReceived(String channel, String json) {
                listener.onConfigChanged(channel, json);
            }
        });
    }

    public static String getCachedConfig(String key) {
        return DataPipe.getData(key);
    }
}
