/*
 * A fixed 5000 ms constant that getMillis returns unchanged.
 */
package gallalix;

/**
 * How long start-up waits before it applies the organic flag and the splash config.
 */
public final class InitDelay {
    private static final long MILLIS = 5000L;

    private InitDelay() {
    }

    public static long getMillis() {
        return MILLIS;
    }
}
