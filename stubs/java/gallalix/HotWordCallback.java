/*
 * Stand-in for the search SDK's hot-word callback type (see SearchHotWordManager).
 */
package gallalix;

import android.widget.TextView;

import java.util.List;

public interface HotWordCallback {

    /** The hot words, each a TextView whose text is the word. */
    void onSuccess(List<TextView> hotWords);

    void onError(int errorCode);
}
