/*
 * A shared instance that reads this package's versionCode from PackageManager and falls back to a
 * default the caller chooses.
 */
package gallalix;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads this app's own package information.
 */
public final class PackageHelper {
    private static final PackageHelper instance = new PackageHelper();

    private PackageHelper() {
    }

    public static PackageHelper getInstance() {
        return instance;
    }

    /** The installed versionCode, or def when the package cannot be read. */
    public int getVersionCode(Context context, int def) {
        try {
            // Flags 0 asks for no extra package data. If the package name is not found,
            // NameNotFoundException maps to def, so a caller can pass a value such as -1 to detect
            // that case.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }
}
