/*
 * Stand-in for the grid's statistics SDK (no analytics service here).
 */
package gallalix;

import android.content.Context;

public final class StatsManager {

    private StatsManager() {
    }

    public static void init(Context context) {
    }
}
