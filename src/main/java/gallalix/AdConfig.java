/*
 * Holds, in one eagerly created instance, the switches that decide how caller-ID cards open and
 * which server supplies the config, plus a helper that reaches the network ad inside a loaded
 * DuNativeAd.
 */
package gallalix;

import com.duapps.ad.DuNativeAd;
import com.duapps.ad.entity.strategy.NativeAd;

/**
 * How the caller-ID part shows its cards and where it fetches its config.
 */
public final class AdConfig {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final AdConfig INSTANCE = new AdConfig();

    /** Cards open as an activity when the app may not draw over other apps. */
    public boolean enabled = true;
    /** The config comes from the ad-union slot server; otherwise from the common config server. */
    public boolean useAdUnion = true;
    /** The ad SDK names its release method "destory" (legacy) rather than "destroy". */
    public boolean legacyDestroy;

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    /** The network's ad behind a loaded native ad. */
    public NativeAd toNativeAd(DuNativeAd ad) {
        // Returns whatever getDuAdData gives for the loaded ad.
        return ad.getDuAdData();
    }
}
