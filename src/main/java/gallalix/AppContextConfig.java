/*
 * Carries the context, the debug and new-user flags, and the numeric slot ids that
 * AppContextProvider.init stores for the result and scene part.
 */
package gallalix;

import android.content.Context;

/**
 * Slot ids and flags of the result and scene part.
 */
public class AppContextConfig {
    /**
     * AppContextProvider.getContext returns this context's application context, so any context
     * passed here works.
     */
    public final Context context;
    public boolean debug;
    public int innerMultiResultSid;
    public int innerMultiUnlockSid;
    public int innerSingleResultSid;
    public int innerSingleUnlockSid;
    public int outerLandingResultSid;
    public int outerLandingUnlockSid;
    public int outerFuncResultSid;
    public int outerFuncUnlockSid;
    public int resultCardSid;
    public int resultListSid;
    public int resultBannerSid;
    public int entrySid;
    public int sceneSid;
    public boolean newUser;

    public AppContextConfig(Context context) {
        this.context = context;
    }
}
