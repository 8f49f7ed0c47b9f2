/*
 * Stand-in for the ad SDK's column ad controller (no ad network here). It never serves an ad:
 * nothing is cached, and a load ends in the listener's error path with NO_FILL.
 */
package gallalix;

import android.content.Context;
import android.view.View;

public class AdColumnController {
    /** The error code of a load that found no ad. */
    public static final int NO_FILL = 1001;

    public AdColumnController(Context context) {
    }

    public boolean hasCachedAd() {
        return false;
    }

    public View getCachedAdView() {
        return null;
    }

    public void loadAd(AdEventListener listener) {
        listener.onAdError(NO_FILL);
    }

    /** Whether ads are served to this app: never here. */
    public boolean isAdEnabled() {
        return false;
    }

    public void release() {
    }

    public void clearCache() {
    }
}
