/*
 * Static checks on whether the app can change system toggles: one checks the permission it holds
 * and one checks the platform level.
 */
package gallalix;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Whether the device lets the app write system toggles.
 */
public final class DeviceSupport {

    private DeviceSupport() {
    }

    /** True when the app holds WRITE_SETTINGS. */
    public static boolean isSupported(Context ctx) {
        // checkCallingOrSelfPermission also returns granted when the calling process holds the
        // permission, not only this app.
        return ctx.checkCallingOrSelfPermission(Manifest.permission.WRITE_SETTINGS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True from Android 4.2 (API 17) on, where the airplane setting moved to Settings.Global and only
     * system apps may write it.
     */
    public static boolean isAndroid42() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
