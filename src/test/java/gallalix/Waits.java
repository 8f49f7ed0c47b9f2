package gallalix;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

/** Waits for work that the app runs on its background threads. */
public final class Waits {

    private Waits() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
