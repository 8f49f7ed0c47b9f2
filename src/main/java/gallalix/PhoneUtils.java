/*
 * Telephony helpers built around one cached TelephonyManager taken from CallerSdk's context. They
 * read the line number, split the network operator string into country and network codes, resolve
 * a two-letter country with a locale fallback, and place or dial a call. Failures, including a
 * missing context, are caught. They become an empty string, -1, the locale country or a logged
 * stack trace instead of being thrown.
 */
package gallalix;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class PhoneUtils {
    /**
     * Filled lazily by getTelephonyManager and kept for the process.
     */
    private static TelephonyManager telephonyManager;

    public static String getPhoneNumber() {
        String tel = "";
        try {
            TelephonyManager manager = getTelephonyManager();
            if (manager != null) {
                // Without phone-state permission, getLine1Number throws SecurityException, which
                // is logged, and "" is returned; the platform may also return null.
                tel = manager.getLine1Number();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return tel;
    }

    public static void callNumber(String number) {
        try {
            // This check decides between ACTION_CALL, which places the call at once, and the
            // ACTION_DIAL branch below.
            if (DisplayGate.hasPermission(Manifest.permission.CALL_PHONE)) {
                // FLAG_ACTIVITY_NEW_TASK is required because an application context, not an
                // activity, starts the call.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CallerSdk.getContext().getApplicationContext().startActivity(callIntent);
                return;
            }
            // without the call permission, open the dialer instead
            try {
                // An empty number opens nothing.
                if (!TextUtils.isEmpty(number)) {
                    Uri uri = Uri.fromParts("tel", number, null);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CallerSdk.getContext().getApplicationContext().startActivity(intent);
                }
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public static TelephonyManager getTelephonyManager() {
        TelephonyManager manager = null;
        try {
            if (telephonyManager == null) {
                // Before CallerSdk.init the context is null. The resulting exception is swallowed,
                // the field stays null, and later calls retry.
                telephonyManager = (TelephonyManager) CallerSdk.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            }
            manager = telephonyManager;
        } catch (Exception e) {
        }
        return manager;
    }

    public static int getMobileCountryCode() {
        int code = -1;
        String operator = getNetworkOperator();
        // The operator string is MCC followed by MNC, so "310260" gives MCC 310 here and MNC 260
        // in getMobileNetworkCode. Fewer than 4 characters or non-numeric text gives -1.
        if (!TextUtils.isEmpty(operator) && operator.length() >= 4) {
            try {
                code = Integer.parseInt(operator.substring(0, 3));
            } catch (Exception e) {
            }
        }
        return code;
    }

    public static int getMobileNetworkCode() {
        int code = -1;
        String operator = getNetworkOperator();
        if (!TextUtils.isEmpty(operator) && operator.length() >= 4) {
            try {
                // The MNC is everything after the third character, so both 2- and 3-digit codes
                // parse; "31026" gives 26.
                code = Integer.parseInt(operator.substring(3));
            } catch (Exception e) {
            }
        }
        return code;
    }

    public static String getCountryIso() {
        try {
            TelephonyManager manager = getTelephonyManager();
            // A null manager throws here, and the call ends in the locale fallback.
            String countryIso = manager.getSimCountryIso();
            // Only two-letter codes are accepted. They are upper-cased with the English locale, so
            // the result doesn't depend on the device language.
            if (countryIso != null && countryIso.length() == 2) {
                return countryIso.toUpperCase(Locale.ENGLISH);
            }
            // CDMA phones report an unreliable network country
            if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkIso = manager.getNetworkCountryIso();
                if (networkIso != null && networkIso.length() == 2) {
                    return networkIso.toUpperCase(Locale.ENGLISH);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Reached when neither code is usable or an exception was caught.
        return Locale.getDefault().getCountry();
    }

    /**
     * Returns "" when no manager is available or the call fails; getMobileCountryCode and
     * getMobileNetworkCode turn that into -1.
     */
    private static String getNetworkOperator() {
        try {
            TelephonyManager manager = getTelephonyManager();
            if (manager != null) {
                return manager.getNetworkOperator();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return "";
    }
}
