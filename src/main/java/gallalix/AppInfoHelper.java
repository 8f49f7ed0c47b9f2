/*
 * Supplies app and device facts from a context that CallerSdk provides when the class loads:
 * install time, installed-package checks, model, Android ID, a manifest license value, language,
 * SDK level, version code, package name and a persistent UUID. Most lookups swallow their failures
 * and fall back to 0, false, an empty string or null instead of throwing. The Android ID is cached
 * in a volatile static after the first read that returns a value. The UUID is kept in Prefs, and
 * the first request copies in a value from an older shared-preferences file if one exists.
 */
package gallalix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public final class AppInfoHelper {
    public static final String[] CALLER_PACKAGES = new String[]{"com.truecaller.row", "com.truecaller"};
    private static volatile String androidId;
    /**
     * Captured once during class initialisation, so CallerSdk must already hold a context before
     * any member here is first used; getAndroidId, getAppLicense and getUuid call
     * CallerSdk.getContext() again instead of using this field.
     */
    private static Context context = CallerSdk.getContext();
    private static AppInfoHelper instance = new AppInfoHelper();

    private AppInfoHelper() {
    }

    /**
     * Any failure, such as an unknown package name, is swallowed and gives 0.
     */
    public static long getFirstInstallTime(PackageManager packageManager, String packageName) {
        long installTime = 0;
        try {
            installTime = packageManager.getPackageInfo(packageName, 0).firstInstallTime;
        } catch (Exception e) {
        }
        return installTime;
    }

    public static AppInfoHelper getInstance() {
        return instance;
    }

    /**
     * Only NameNotFoundException maps to false; GET_UNINSTALLED_PACKAGES also lets the lookup
     * match packages that were uninstalled with their data kept.
     */
    public static boolean isPackageInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAndroidId() {
        try {
            // A null read leaves the cache empty, so the next call tries again; an empty string is
            // cached as it is.
            if (androidId == null) {
                androidId = Settings.Secure.getString(CallerSdk.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // Null and empty both become "" here, but if the lookup throws, the cached value,
            // possibly null, is returned.
            if (TextUtils.isEmpty(androidId)) {
                return "";
            }
        } catch (Exception e) {
        }
        return androidId;
    }

    public static String getAppLicense() {
        try {
            // Reads the "app_license" string from the manifest meta-data of this app's own
            // package.
            return CallerSdk.getContext().getPackageManager().getApplicationInfo(getPackageName(), 128).metaData.getString("app_license");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getEncodedLanguage() {
        try {
            // The language code of the current configuration locale, URL-encoded so it can go into
            // a query string; for example, "en" stays "en".
            return URLEncoder.encode(context.getResources().getConfiguration().locale.getLanguage(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static int getVersionCode() {
        int versionCode = 0;
        try {
            // This local variable shadows the static field with the same value.
            Context context = AppInfoHelper.context;
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getUuid() {
        String uuid = "";
        try {
            // Once the Prefs key exists, later calls only read it back, so the same UUID comes
            // back across launches.
            if (Prefs.contains("ducaller_uuid_uuid")) {
                uuid = Prefs.getString("ducaller_uuid_uuid", "");
            } else {
                // Migrate a uuid stored by older versions, or create a new one
                uuid = CallerSdk.getContext().getSharedPreferences("ducaller_uuid", Context.MODE_PRIVATE).getString("uuid", null);
                // A legacy value is copied into Prefs unchanged; otherwise a new random UUID is
                // stored. After the first successful write, the legacy file is never read again.
                if (TextUtils.isEmpty(uuid)) {
                    uuid = UUID.randomUUID().toString();
                    if (!TextUtils.isEmpty(uuid)) {
                        Prefs.putString("ducaller_uuid_uuid", uuid);
                    }
                } else {
                    Prefs.putString("ducaller_uuid_uuid", uuid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays "" if an exception interrupts the code before a value is assigned.
        return uuid;
    }

    public static String getPackageName() {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
