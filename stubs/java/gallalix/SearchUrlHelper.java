/*
 * Stand-in for the search SDK's URL builder (no search service here): a search word becomes the
 * engine's search URL (SearchConfig's prefix and the encoded word); a URL stays as it is.
 */
package gallalix;

import android.content.Context;
import android.net.Uri;

public final class SearchUrlHelper {

    private SearchUrlHelper() {
    }

    public static String buildUrl(Context context, String wordOrUrl) {
        if (wordOrUrl.startsWith("http://") || wordOrUrl.startsWith("https://")) {
            return wordOrUrl;
        }
        String engine = SearchHotWordManager.getInstance(context).getSearchEngine();
        return SearchConfig.getHotWordUrlPrefix(context, engine) + Uri.encode(wordOrUrl);
    }
}
