/*
 * Overlay checker whose override makes the same PermissionChecker app-op check as the base class.
 */
package gallalix;

import android.content.Context;

public final class StandardOverlayChecker extends OverlayChecker {
    @Override
    public final boolean hasOverlayPermission(Context context) {
        return PermissionChecker.isOpAllowed(context);
    }
}
