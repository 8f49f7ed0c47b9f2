/*
 * Gathers device and app attributes as strings: manufacturer and model, screen size and density,
 * SDK level, version name and code, locale, network type, Wi-Fi MAC, subscriber ID, serial number,
 * eMMC card IDs, the first meminfo line and a line from an asset file. Every getter catches all
 * exceptions and returns a fixed fallback, usually "", so a missing permission or service only
 * blanks that one value. The screen getters share getDisplayMetrics. The file-based values come
 * from running cat through Runtime.exec and reading its standard output.
 */
package gallalix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Locale;

public final class DeviceInfoCollector {
    public static String getEncodedManufacturer() {
        try {
            // URL encoding turns a space into "+", so a manufacturer string "Foo Bar" comes out as
            // "Foo+Bar".
            return URLEncoder.encode(Build.MANUFACTURER, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getScreenHeight(Context context) {
        try {
            // A null from getDisplayMetrics falls through to "".
            DisplayMetrics metrics = getDisplayMetrics(context);
            if (metrics != null) {
                return String.valueOf(metrics.heightPixels);
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getEncodedModel() {
        try {
            return URLEncoder.encode(Build.MODEL, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getScreenWidth(Context context) {
        try {
            DisplayMetrics metrics = getDisplayMetrics(context);
            if (metrics != null) {
                return String.valueOf(metrics.widthPixels);
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getSdkVersionString() {
        try {
            return String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can itself be null, and that null is passed through.
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
        }
        // Failure gives -1 here, while AppInfoHelper.getVersionCode gives 0.
        return -1;
    }

    public static String getLocaleString() {
        try {
            Locale locale = Locale.getDefault();
            // Gives, for example, "en_US"; a locale with no country gives "en_".
            return locale.getLanguage() + "_" + locale.getCountry();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the serial through getSerialNo, and if that is empty, reads it once more; the second
     * result is returned even when it is empty.
     */
    public static String getDeviceUuid() {
        String systemProperty;
        try {
            systemProperty = getSerialNo();
            if (TextUtils.isEmpty(systemProperty)) {
                systemProperty = getSerialNo();
            }
            return systemProperty;
        } catch (Exception e) {
            systemProperty = "";
        }
        return systemProperty;
    }

    public static String getScreenDensity(Context context) {
        try {
            DisplayMetrics metrics = getDisplayMetrics(context);
            if (metrics != null) {
                // densityDpi as a decimal string, for example "480".
                return Integer.toString(metrics.densityDpi);
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getEmmcCid() {
        StringBuilder stringBuilder = new StringBuilder();
        // Reads the card id of the first four mmc block devices
        for (int i = 0; i < 4; i++) {
            try {
                // Example: when i is 2, this reads /sys/block/mmcblk2/device/cid. Each index whose
                // file is missing or fails adds nothing, and the loop goes on to the next index.
                Process process = Runtime.getRuntime().exec(String.format("/system/bin/cat /sys/block/mmcblk%d/device/cid", i));
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    // Reading stops at the end of the output or at the first empty line; each kept
                    // line is followed by a space.
                    if (readLine == null || readLine.length() <= 0) {
                        break;
                    }
                    stringBuilder.append(readLine).append(" ");
                }
                bufferedReader.close();
                process.destroy();
            } catch (Exception e) {
            }
        }
        return stringBuilder.toString();
    }

    public static String getNetworkType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                String typeName = activeNetworkInfo.getTypeName();
                // For mobile networks, the subtype name such as "LTE" is returned in place of the
                // type name; other networks return their type name, such as "WIFI". No active
                // network, or any failure, gives "none".
                return "mobile".equals(typeName.toLowerCase()) ? activeNetworkInfo.getSubtypeName() : typeName;
            }
        } catch (Exception e) {
        }
        return "none";
    }

    public static String getMemInfo() {
        String readLine = "";
        try {
            Process process = Runtime.getRuntime().exec("/system/bin/cat /proc/meminfo");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line of /proc/meminfo is kept; empty output becomes "unknown", while
            // an exception leaves "".
            readLine = reader.readLine();
            reader.close();
            process.destroy();
            if (readLine == null || readLine.length() <= 0) {
                readLine = "unknown";
            }
        } catch (Exception e) {
        }
        return readLine;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics;
        try {
            // Fills metrics for the default display of the window service; any failure yields
            // null, which the callers turn into "".
            Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
        } catch (Exception e) {
            displayMetrics = null;
        }
        return displayMetrics;
    }

    public static String getWifiMacAddress(Context context) {
        try {
            WifiInfo connectionInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            // Null when there is no connection info, and "" when the lookup throws.
            return connectionInfo != null ? connectionInfo.getMacAddress() : null;
        } catch (Exception e) {
            return "";
        }
    }

    private static String getSerialNo() {
        try {
            // android.os.SystemProperties is not in the public SDK, so it is reached by
            // reflection; get is static, so invoke ignores the receiver passed to it.
            Class cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getDeclaredMethod("get", String.class).invoke(cls, "ro.serialno");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSubscriberId(Context context) {
        try {
            // Without the phone-state permission, the SecurityException gives ""; the platform
            // call itself may return null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String readLcFromAssets(Context context) {
        BufferedReader bufferedReader;
        try {
            // If the asset cannot be opened, this returns null before any reader exists, so the
            // finally below only ever closes a reader that was opened.
            bufferedReader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("lc.txt")));
        } catch (Exception e) {
            return null;
        }
        try {
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                readLine = readLine.trim();
            }
            // The first line is trimmed; a blank line or an empty file gives null, the same as a
            // missing asset.
            if (readLine != null && readLine.length() == 0) {
                readLine = null;
            }
            return readLine;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
            }
        }
    }
}
