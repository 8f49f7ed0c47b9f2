/*
 * Settings passed to RecommendSdk.init; sid and secondarySid start at 0.
 */
package gallalix;

import android.content.Context;

public class RecommendConfig {
    public final Context context;
    public int sid;
    public int secondarySid;

    public RecommendConfig(Context context) {
        this.context = context;
    }
}
