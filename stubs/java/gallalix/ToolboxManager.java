/*
 * Stand-in for the grid's toolbox SDK (no ad service here).
 */
package gallalix;

import android.content.Context;

public final class ToolboxManager {

    private ToolboxManager() {
    }

    public static void init(Context context) {
    }
}
