/*
 * Holds the names of the two count keys in one array.
 */
package gallalix;

/**
 * The keys of a reflux config's recommendation counts.
 */
public final class ConfigKeys {
    /** Recommendations made today and in all, counted against dailyLimit and totalLimit. */
    public static final String[] KEYS = {"daily_count", "total_count"};

    private ConfigKeys() {
    }
}
