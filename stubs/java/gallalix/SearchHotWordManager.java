/*
 * Stand-in for the search SDK's hot-word service (no search server here): every load ends in the
 * callback's error path with NO_SERVER.
 */
package gallalix;

import android.content.Context;

public final class SearchHotWordManager {
    /** The error code of a load that reached no server. */
    public static final int NO_SERVER = 1;

    private static SearchHotWordManager instance;
    private String sourceTag;

    private SearchHotWordManager() {
    }

    public static synchronized SearchHotWordManager getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHotWordManager();
        }
        return instance;
    }

    public void setSourceTag(String tag) {
        sourceTag = tag;
    }

    public void loadHotWords(HotWordCallback callback) {
        callback.onError(NO_SERVER);
    }

    /** The engine whose URL prefix SearchConfig gives. */
    public String getSearchEngine() {
        return "google";
    }

    public void release() {
        sourceTag = null;
    }
}
