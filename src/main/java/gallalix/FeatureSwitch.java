/*
 * Holds a mutable static switch and a getter that reads its current value.
 */
package gallalix;

/**
 * Build-time feature switches.
 */
public final class FeatureSwitch {
    /** Facebook SDK set-up and the deferred deep-link fetch at first start. */
    public static boolean facebookEnabled = true;

    private FeatureSwitch() {
    }

    public static boolean isFacebookEnabled() {
        return facebookEnabled;
    }
}
