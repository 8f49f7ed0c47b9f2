/*
 * Wraps the ad config's numeric screen strategy in an object.
 */
package gallalix;

/**
 * How the push screens are shown, as the ad config numbers it ("screen_strategy").
 */
public final class ScreenStrategy {
    public final int value;

    private ScreenStrategy(int value) {
        this.value = value;
    }

    /**
     * Any int is accepted, and each call makes a new object.
     */
    public static ScreenStrategy fromValue(int value) {
        return new ScreenStrategy(value);
    }
}
