/*
 * Reads Android system properties by running the getprop command, and checks the device
 * manufacturer string. Most checks are case-sensitive substring tests on Build.MANUFACTURER; one
 * also needs a non-empty property and one also accepts a Build method.
 */
package gallalix;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 系统属性相关函数
 */
public final class SystemProps {

    /**
     * Returns the first line of getprop output, or null when the command fails to start or prints
     * nothing; the readers and the process are closed in finally.
     */
    public static String getSystemProperty(String key) {
        String value = null;

        Process process = null;
        BufferedReader reader = null;
        BufferedReader bis = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            bis = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = bis.readLine();
        } catch (IOException ignored) {

        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception ignored) { }
        }

        return value;
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    /**
     * Needs both a manufacturer match and a non-empty value for the queried property.
     */
    public static boolean isXiaomi() {
        new StringBuilder(" Build.MANUFACTURER >>> ").append(Build.MANUFACTURER);
        return Build.MANUFACTURER.contains("Xiaomi") && !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * A manufacturer match returns true at once; otherwise the result is true only if Build
     * declares a public hasSmartBar method. getMethod throws instead of returning null when it is
     * absent, so the catch gives false.
     */
    public static boolean isMeizu() {
        boolean meizuFlag = true;

        try {
            final String brand = android.os.Build.MANUFACTURER;
            if (brand.contains("Meizu")) {
                return meizuFlag;
            }

            meizuFlag = Build.class.getMethod ("hasSmartBar") != null;
        } catch (final Exception e) {
            meizuFlag = false;
        }

        return meizuFlag;
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.contains("OPPO");
    }
}
