/*
 * Checks a permission through the context held by CallerSdk.
 */
package gallalix;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission check against the caller-ID context.
 */
public final class DisplayGate {

    private DisplayGate() {
    }

    public static boolean hasPermission(String permission) {
        Context context = CallerSdk.getContext();
        // Returns false, not an exception, when CallerSdk has no context yet.
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
