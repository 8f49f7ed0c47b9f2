/*
 * Picks a random delay of under half an hour.
 */
package gallalix;

import java.util.Random;

public final class TimeUtil {
    /** Spreads work that many installs would otherwise start at the same moment. */
    private static final int MAX_RANDOM_DELAY_MILLIS = 30 * 60 * 1000;
    private static final Random random = new Random();

    private TimeUtil() {
    }

    public static long getRandomDelay() {
        // nextInt gives 0 up to 1,799,999 ms, evenly spread.
        return random.nextInt(MAX_RANDOM_DELAY_MILLIS);
    }
}
