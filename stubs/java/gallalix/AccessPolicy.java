/*
 * Stand-in for the optional display-policy library (not available here): no device is blocked.
 */
package gallalix;

import android.content.Context;

public final class AccessPolicy {

    private AccessPolicy() {
    }

    public static boolean isBlocked(Context context) {
        return false;
    }

    public static boolean isAllowedByDefault() {
        return true;
    }
}
