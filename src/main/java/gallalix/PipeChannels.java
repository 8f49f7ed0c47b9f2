/*
 * String constants for the channel names, so that callers share one spelling; the class cannot be
 * instantiated.
 */
package gallalix;

/**
 * Names of the cloud config channels of the data pipe.
 */
public final class PipeChannels {
    public static final String AD_CONFIG = "ad_config";
    public static final String FRONT_CLEAN = "front_clean";
    public static final String SPLASH = "splash";
    public static final String SWIPE = "swipe";
    public static final String CALLER = "caller";
    public static final String PROMO = "promo";
    public static final String EXTRA = "extra";
    /**
     * PromoConfigHelper reads the PROMO body and SceneConfigLoader reads the NOTIFY body, as their
     * own comments say.
     */
    public static final String NOTIFY = "notify";

    private PipeChannels() {
    }
}
