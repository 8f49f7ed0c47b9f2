/*
 * Chooses, once per process, the overlay permission checker that suits the device manufacturer and
 * Android version. It also supplies the default check, which is PermissionChecker's app-op test.
 * Subclasses that add nothing inherit that default.
 */
package gallalix;

import android.content.Context;
import android.os.Build;

public abstract class OverlayChecker {
    private static OverlayChecker instance = null;

    public static OverlayChecker getInstance() {
        if (instance == null) {
            // Two manufacturer strings are matched first and map to the canDrawOverlays-based
            // checker on every Android version. The match is a case-sensitive substring test.
            if (Build.MANUFACTURER.contains("LENOVO") || Build.MANUFACTURER.contains("LGE")) {
                instance = new ModernOverlayChecker();
            } else {
                // Below API 23, a few manufacturers get a specific checker. Devices that don't
                // match here fall through to the general list below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (SystemProps.isXiaomi()) {
                        instance = new FloatWindowChecker();
                    } else if (SystemProps.isHuawei()) {
                        instance = new HuaweiOverlayChecker();
                    } else if (Build.MANUFACTURER.contains("QiKU")) {
                        instance = new QikuOverlayChecker();
                    } else if (SystemProps.isOppo()) {
                        instance = new SpecialRomChecker();
                    }
                }
                if (instance == null) {
                    if (SystemProps.isXiaomi()) {
                        instance = new FloatWindowChecker();
                    } else if (SystemProps.isMeizu()) {
                        instance = new StandardOverlayChecker();
                    } else if (SystemProps.isHuawei()) {
                        instance = new HuaweiOverlayChecker();
                    } else if (SystemProps.isOppo()) {
                        instance = new SpecialRomChecker();
                    } else {
                        // Any other device uses the canDrawOverlays-based checker.
                        instance = new ModernOverlayChecker();
                    }
                }
            }
        }
        return instance;
    }

    public boolean hasOverlayPermission(Context context) {
        return PermissionChecker.isOpAllowed(context);
    }
}
