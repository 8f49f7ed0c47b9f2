/*
 * Builds the APK path from the package name and the URL's hash code in hex. For example, a hash of
 * 255 gives pkg_ff.apk. Two URLs with the same hash map to one file.
 */
package gallalix;

import java.io.File;

/**
 * Where a silently downloaded APK is kept: in the shared reflux folder, one file per package and
 * download URL.
 */
public final class ApkPathHelper {

    private ApkPathHelper() {
    }

    public static String getApkPath(String pkg, String url) {
        return new File(ConfigStore.refluxDir(), pkg + "_" + Integer.toHexString(url.hashCode()) + ".apk").getPath();
    }
}
