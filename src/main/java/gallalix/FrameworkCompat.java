/*
 * Resolves framework constants and hidden or newer methods once, in the static block, so callers
 * read plain static fields instead of probing the platform themselves. Each constant is read by
 * reflection from the class that may declare it. For the string, brightness, Wi-Fi AP and pointer
 * constants, a failed read stores a literal fallback instead. The styleable fields have no
 * fallback, and each Method field stays null when its method is not found, so callers must check
 * it before invoking. setCanvasBitmap is the one helper here that branches on Build.VERSION.
 */
package gallalix;

import android.appwidget.AppWidgetHost;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.lang.reflect.Method;

/**
 * 新旧API兼容性处理
 */
public class FrameworkCompat {
    public static final String mobileDataKey;
    public static final int brightnessOn;
    public static String extraChangedPackageList;
    public static String actionExternalApplicationsAvailable;
    public static String actionExternalApplicationsUnavailable;
    public static int actionPointerIndexShift;
    public static int actionPointerIndexMask;
    public static final int wifiApStateEnabling;
    public static final int wifiApStateEnablingFallback;
    public static final int wifiApStateFailed;
    /**
     * These are filled from the internal R$styleable class and stay 0, or null for the array, when
     * that lookup fails.
     */
    public static int appWidgetConfigureAttr;
    public static int appWidgetInitialLayoutAttr;
    public static int appWidgetMinHeightAttr;
    public static int appWidgetMinWidthAttr;
    public static int appWidgetUpdatePeriodMillisAttr;
    public static int[] appWidgetProviderInfoStyleable;
    public static final String actionManageAllApplications;

    static {
        // The system class loader serves the internal styleable class and the Settings lookups. In
        // the styleable block, any exception skips the assignments after it, so fields already set
        // keep their values and the rest stay at defaults.
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        try {
            Class<?> r_styleable = loader.loadClass("com.android.internal.R$styleable");
            appWidgetProviderInfoStyleable = (int[]) r_styleable.getDeclaredField("AppWidgetProviderInfo").get(null);
            appWidgetConfigureAttr = (Integer) r_styleable.getDeclaredField("AppWidgetProviderInfo_configure").get(null);
            appWidgetInitialLayoutAttr = (Integer) r_styleable.getDeclaredField("AppWidgetProviderInfo_initialLayout").get(null);
            appWidgetMinHeightAttr = (Integer) r_styleable.getDeclaredField("AppWidgetProviderInfo_minHeight").get(null);
            appWidgetMinWidthAttr = (Integer) r_styleable.getDeclaredField("AppWidgetProviderInfo_minWidth").get(null);
            appWidgetUpdatePeriodMillisAttr = (Integer) r_styleable.getDeclaredField("AppWidgetProviderInfo_updatePeriodMillis").get(null);
        } catch (Exception ignore) {
        }

        // Each final constant is built in a local variable first, so exactly one assignment of the
        // final field follows whichever path succeeded.
        String tempActionManageAllApplications;
        try {
            // Reads the public Settings constant; if the field cannot be read, the same action
            // string is used literally.
            tempActionManageAllApplications = (String) Settings.class.getDeclaredField("ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS").get(null);
        } catch (Exception e) {
            tempActionManageAllApplications = "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS";
        }
        actionManageAllApplications = tempActionManageAllApplications;

        String tempMobileDataKey;
        // Tries Settings.Secure first, then Settings.Global, and then the literal key. The first
        // lookup that succeeds decides the value.
        try {
            tempMobileDataKey = (String) loader.loadClass("android.provider.Settings.Secure").getDeclaredField("MOBILE_DATA").get(null);
        } catch (Exception e) {
            try {
                tempMobileDataKey = (String) loader.loadClass("android.provider.Settings.Global").getDeclaredField("MOBILE_DATA").get(null);
            } catch (Exception ee) {
                tempMobileDataKey = "mobile_data";
            }
        }
        mobileDataKey = tempMobileDataKey;

        int tempBrightnessOn;
        try {
            // Tries android.os.Power first, and only a missing class moves on to PowerManager. A
            // missing or unreadable field on the first class goes straight to the fallback 255, as
            // does any failure on the second.
            tempBrightnessOn = Class.forName("android.os.Power").getDeclaredField("BRIGHTNESS_ON").getInt(null);
        } catch (ClassNotFoundException e) {
            try {
                tempBrightnessOn = Class.forName("android.os.PowerManager").getDeclaredField("BRIGHTNESS_ON").getInt(null);
            } catch (ClassNotFoundException ee) {
                tempBrightnessOn = 255;
            } catch (NoSuchFieldException ee) {
                tempBrightnessOn = 255;
            } catch (IllegalArgumentException ee) {
                tempBrightnessOn = 255;
            } catch (IllegalAccessException ee) {
                tempBrightnessOn = 255;
            }
        } catch (NoSuchFieldException e) {
            tempBrightnessOn = 255;
        } catch (IllegalArgumentException e) {
            tempBrightnessOn = 255;
        } catch (IllegalAccessException e) {
            tempBrightnessOn = 255;
        }
        brightnessOn = tempBrightnessOn;

        int tempWifiApStateEnabling;
        try {
            // The three Wi-Fi AP state fields are read from WifiManager separately, each with its
            // own literal fallback, so one failure leaves the other two unaffected.
            tempWifiApStateEnabling = WifiManager.class.getDeclaredField("WIFI_AP_STATE_ENABLING").getInt(null);
        } catch (Exception e) {
            tempWifiApStateEnabling = 12;
        }
        wifiApStateEnabling = tempWifiApStateEnabling;

        int tempWifiApStateEnablingFallback;
        try {
            tempWifiApStateEnablingFallback = WifiManager.class.getDeclaredField("WIFI_AP_STATE_ENABLED").getInt(null);
        } catch (Exception e) {
            tempWifiApStateEnablingFallback = 13;
        }
        wifiApStateEnablingFallback = tempWifiApStateEnablingFallback;

        int tempWifiApStateFailed;
        try {
            tempWifiApStateFailed = WifiManager.class.getDeclaredField("WIFI_AP_STATE_FAILED").getInt(null);
        } catch (Exception e) {
            tempWifiApStateFailed = 14;
        }
        wifiApStateFailed = tempWifiApStateFailed;

        try {
            // The same pattern holds for the Intent extra and actions: the field's value if it can
            // be read, otherwise the literal string.
            extraChangedPackageList = (String) Intent.class.getDeclaredField("EXTRA_CHANGED_PACKAGE_LIST").get(null);
        } catch (Exception e) {
            extraChangedPackageList = "android.intent.extra.changed_package_list";
        }

        try {
            actionExternalApplicationsAvailable = (String) Intent.class.getDeclaredField("ACTION_EXTERNAL_APPLICATIONS_AVAILABLE").get(null);
        } catch (Exception e) {
            actionExternalApplicationsAvailable = "android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE";
        }

        try {
            actionExternalApplicationsUnavailable = (String) Intent.class.getDeclaredField("ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE").get(null);
        } catch (Exception e) {
            actionExternalApplicationsUnavailable = "android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE";
        }

        try {
            // get(null) returns a boxed Integer, which is unboxed here. The literals 8 and 0xff00
            // are used when the field cannot be read.
            actionPointerIndexShift = (Integer) MotionEvent.class.getDeclaredField("ACTION_POINTER_INDEX_SHIFT").get(null);
        } catch (Exception e) {
            actionPointerIndexShift = 8;
        }

        try {
            actionPointerIndexMask = (Integer) MotionEvent.class.getDeclaredField("ACTION_POINTER_INDEX_MASK").get(null);
        } catch (Exception e) {
            actionPointerIndexMask = 0xff00;
        }

        try {
            // From here on, a failed lookup leaves the Method field null rather than substituting
            // anything.
            sameAsMethod = Bitmap.class.getDeclaredMethod("sameAs", Bitmap.class);
        } catch (Exception e) {
        }

        try {
            // Both getXVelocity overloads are fetched in one try, so if the indexed one is
            // missing, the plain one is not looked up either and also stays null.
            getXVelocityIndexedMethod = VelocityTracker.class.getDeclaredMethod("getXVelocity", int.class);
            getXVelocityMethod = VelocityTracker.class.getDeclaredMethod("getXVelocity");
        } catch (Exception e) {
        }

        try {
            currentToCanonicalPackageNamesMethod = PackageManager.class.getDeclaredMethod("currentToCanonicalPackageNames", String[].class);
        } catch (Exception e) {

        }

        try {
            getGlobalSearchActivityMethod = PackageManager.class.getDeclaredMethod("getGlobalSearchActivity");
        } catch (Exception e) {

        }

        try {
            // getDeclaredMethod also finds non-public methods, so these handles may refer to
            // methods that are not public API.
            getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
        } catch (NoSuchMethodException ignore) {
        }

        try {
            setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
        } catch (NoSuchMethodException ignore) {
        }

        try {
            getWifiApStateMethod = WifiManager.class.getDeclaredMethod("getWifiApState");
        } catch (NoSuchMethodException ignore) {
        }

        try {
            setWifiApEnabledMethod = WifiManager.class.getDeclaredMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
        } catch (NoSuchMethodException ignore) {
        }

        try {
            clearViewsMethod = AppWidgetHost.class.getDeclaredMethod("clearViews");
            // Runs only when the lookup succeeded, and makes the method invocable even though it
            // may not be public.
            FrameworkCompat.clearViewsMethod.setAccessible(true);
        } catch (NoSuchMethodException ignore) {
        }
    }

    /**
     * These are assigned inside the static block above, even though they are declared after it.
     * They have no initializers of their own, so they keep those values, or null where the lookup
     * failed.
     */
    static Method sameAsMethod;
    static Method getXVelocityIndexedMethod;
    static Method getXVelocityMethod;
    static Method currentToCanonicalPackageNamesMethod;
    static Method getGlobalSearchActivityMethod;
    static Method getMobileDataEnabledMethod;
    static Method setMobileDataEnabledMethod;
    static Method getWifiApStateMethod;
    static Method setWifiApEnabledMethod;
    static Method clearViewsMethod;

    /**
     * Attaches bitmap to the canvas. A null bitmap is passed on only from Ice Cream Sandwich
     * upward; on older releases the call leaves the canvas untouched.
     */
    public static void setCanvasBitmap(Canvas canvas, Bitmap bitmap) {
        if (bitmap != null) {
            canvas.setBitmap(bitmap);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            canvas.setBitmap(null);
        }
    }

}
