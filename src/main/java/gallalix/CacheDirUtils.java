/*
 * Returns the named subfolder of the cache folder, creating it with its parents when absent. If
 * creation fails it only logs a warning and still returns the path, so callers must cope with a
 * folder that does not exist.
 */
package gallalix;

import android.content.Context;

import java.io.File;

public final class CacheDirUtils {

    private CacheDirUtils() {
    }

    /** The named folder under the app's cache folder, made if missing. */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w("CacheDirUtils", "cannot make " + dir);
        }
        return dir;
    }
}
