/*
 * Checks overlay permission with Settings.canDrawOverlays from API 23 onward, and below that with
 * a SYSTEM_ALERT_WINDOW permission check through DisplayGate.
 */
package gallalix;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class ModernOverlayChecker extends OverlayChecker {
    @Override
    public final boolean hasOverlayPermission(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Settings.canDrawOverlays is looked up reflectively
            try {
                hasPermission = (boolean) Settings.class.getDeclaredMethod("canDrawOverlays", Context.class).invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hasPermission = DisplayGate.hasPermission(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }
        return hasPermission;
    }
}
