/*
 * Carries a context and two slot ids for AppContext.init, which keeps only the context's
 * application context.
 */
package gallalix;

import android.content.Context;

public class AppContextOptions {
    public final Context context;
    public int sid;
    public int secondarySid;

    public AppContextOptions(Context context) {
        this.context = context;
    }
}
