/*
 * Device helpers for the caller-ID part, each reading through CallerSdk's context or the context
 * it is given. They cover dp-to-pixel conversion, a cached screen size, a device id with
 * fallbacks, the active network's type name, and an access check. Most of them catch failures and
 * return a fallback value rather than throw.
 */
package gallalix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class CallerDeviceUtils {
    /**
     * Set on the first getScreenSize call and kept for the life of the process.
     */
    private static Point screenSize;

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) ((CallerSdk.getContext().getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    @SuppressLint({"NewApi"})
    public static Point getScreenSize() {
        // Built only while null. Any failure after the Point is created leaves 0,0 cached, while a
        // failure before that leaves it null for a retry.
        if (screenSize == null) {
            try {
                WindowManager windowManager = (WindowManager) CallerSdk.getContext().getSystemService(Context.WINDOW_SERVICE);
                screenSize = new Point();
                if (windowManager != null) {
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    if (defaultDisplay != null) {
                        // Above API 13 the size comes from getSize through reflection; a failure
                        // there is printed and leaves 0,0.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
                            try {
                                // getDeclaredMethod searches only the display object's own class,
                                // not its superclasses.
                                Method declaredMethod = defaultDisplay.getClass().getDeclaredMethod("getSize", Point.class);
                                declaredMethod.setAccessible(true);
                                declaredMethod.invoke(defaultDisplay, screenSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            screenSize.x = defaultDisplay.getWidth();
                            screenSize.y = defaultDisplay.getHeight();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return screenSize;
    }

    public static String getDeviceIdOrFallback(Context context) {
        String deviceId;
        try {
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // The telephony id is replaced by the secure Android id when it is null or equal to
            // the fifteen-zero string, compared ignoring case.
            if (deviceId == null || "000000000000000".equalsIgnoreCase(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (deviceId == null || deviceId.equalsIgnoreCase("000000000000000")) {
                    // The fifteen-zero string is returned when both sources are missing or zero.
                    // It is also returned when any call throws, for example a null manager or a
                    // SecurityException from a missing permission.
                    deviceId = "000000000000000";
                }
            }
        } catch (Exception e) {
            deviceId = "000000000000000";
        }
        return deviceId;
    }

    public static String getNetworkTypeName(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return "default";
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                // On Wi-Fi the network's type name is returned; otherwise its subtype name, which
                // names the mobile radio technology.
                return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? activeNetworkInfo.getTypeName() : activeNetworkInfo.getSubtypeName();
            } else {
                // The literal "default" covers no active network, a missing manager and any
                // exception.
                return "default";
            }
        } catch (Exception e) {
            return "default";
        }
    }

    public static boolean isAllowed() {
        try {
            return !AccessPolicy.isBlocked(CallerSdk.getContext());
        } catch (Error e) {
            return AccessPolicy.isAllowedByDefault();
        }
    }
}
