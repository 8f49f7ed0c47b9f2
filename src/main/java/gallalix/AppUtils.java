/*
 * Helpers for phone numbers, call icons and device state. A number without a leading plus gets a
 * dialling prefix, which is found by matching the SIM or locale country against the bundled
 * countries.json asset and then cached for the process. isSpamNumber combines a stored number type
 * with a spam-database lookup that uses that international form. The other helpers are stand-alone
 * view and device utilities. Several of them dereference the context CallerSdk holds, so
 * CallerSdk.init must have run first.
 */
package gallalix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppUtils {
    /**
     * Dialling prefix found by findCountryCode. It stays null while no match is found, so each
     * later call to toInternationalNumber retries the asset lookup until one succeeds.
     */
    private static String cachedCountryCode = null;
    /**
     * Single-thread executor shared across the process; submitted tasks run one at a time in
     * submission order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast. For example, density 2.75 and 4
     * dp give 11.0 + 0.5 = 11.5, which truncates to 11.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    /**
     * A number already starting with '+' is returned unchanged; any other gets '+' and the cached
     * prefix, so "5551234" with prefix "1" becomes "+15551234". When no prefix can be found, the
     * number is returned as given.
     */
    public static String toInternationalNumber(String number) {
        if (!number.startsWith("+")) {
            if (cachedCountryCode == null) {
                cachedCountryCode = findCountryCode(getSimCountryIso());
            }
            if (cachedCountryCode != null) {
                StringBuilder sb = new StringBuilder("+");
                sb.append(cachedCountryCode).append(number);
                number = sb.toString();
            }
        }
        return number;
    }

    public static void openPolicy() {
        try {
            Uri uri = Uri.parse("http://redirector.vendor.example/static/download/SDKPolicy.html");
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chooser is started from the application context rather than an activity, so it
            // also needs FLAG_ACTIVITY_NEW_TASK. A missing handler is only logged.
            Intent intent = Intent.createChooser(viewIntent, "");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CallerSdk.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    public static void setCallerIcon(ImageView imageView, boolean miss, boolean outgoing) {
        if (imageView != null) {
            int[] attributes = ThemeHelper.obtainThemeAttrs(imageView.getContext(),
                    new int[]{R.attr.caller_corner_icon_outgoing, R.attr.caller_corner_icon_receive}, new int[]{333, 333});

            // Outgoing takes precedence over missed, so an outgoing call shows the outgoing icon
            // even when miss is true. Nothing is set when the theme lookup returns null.
            if (attributes != null) {
                if (outgoing) {
                    imageView.setImageResource(attributes[0]);
                } else if (miss) {
                    imageView.setImageResource(R.drawable.miss_icon);
                } else {
                    imageView.setImageResource(attributes[1]);
                }
            }
        }
    }
    public static int getStatusBarHeight() {
        Context context = CallerSdk.getContext();
        int result = context.getResources().getDimensionPixelOffset(R.dimen.status_bar_default_height);
        // Starts from the SDK's own default dimension. It switches to the platform's
        // status_bar_height when that resource exists, which means a positive identifier.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public static void setMissIcon(ImageView imageView, boolean miss, boolean outgoing) {
        if (imageView == null) {
            return;
        }
        new StringBuilder("ismiss:").append(miss).append(",outgoint:").append(outgoing);
        // The icon shows only for a missed incoming call. INVISIBLE rather than GONE keeps the
        // view's space in the layout.
        if (!miss || outgoing) {
            imageView.setVisibility(View.INVISIBLE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.miss_icon);
    }

    /**
     * Type 14 from NumberInfoDao counts as spam directly. Only a negative type falls through to
     * the spam database, which is queried with the +prefix form of the number and released
     * afterwards. Any other non-negative type gives false.
     */
    public static boolean isSpamNumber(String number) {
        boolean spam = false;
        int type = NumberInfoDao.getNumberType(number);
        if (type == 14) {
            spam = true;
        } else if (type < 0 && SpamDatabase.getInstance() != null) {
            new StringBuilder(" spam pool  exist ").append(toInternationalNumber(number));
            spam = SpamDatabase.isSpam(toInternationalNumber(number));
            SpamDatabase.release();
        }
        return spam;
    }


    public static String getSimCountryIso() {
        TelephonyManager telephonyManager = PhoneUtils.getTelephonyManager();
        String countryIso = "";
        if (telephonyManager != null) {
            countryIso = telephonyManager.getSimCountryIso();
        }
        // An empty or null SIM country falls back to the default locale's country; both paths
        // return lower case.
        if (countryIso == null || TextUtils.isEmpty(countryIso)) {
            return Locale.getDefault().getCountry().toLowerCase();
        }
        return countryIso.toLowerCase();
    }

    /**
     * Returns the CC value of the first COUNTRY_LIST.C entry whose CCN equals selectCCN ignoring
     * case, or null when none matches. If the asset cannot be read, the buffer stays empty;
     * parsing then throws, the exception is caught, and null is returned.
     */
    private static String findCountryCode(String selectCCN) {
        String cc = null;
        StringBuilder sb = new StringBuilder();
        try {
            Context context = CallerSdk.getContext();
            if (context == null) {
                return cc;
            }
            AssetManager assetManager = context.getAssets();

            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open("countries.json")));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // optJSONObject and optJSONArray return null for an absent key. The
            // NullPointerException that follows is caught by the Exception handler, so null is
            // returned.
            JSONArray array = new JSONObject(sb.toString()).optJSONObject("COUNTRY_LIST").optJSONArray("C");
            int size = array.length();

            for (int i = 0; i < size; i++) {
                JSONObject obj = array.optJSONObject(i);
                String ccn = obj.optString("CCN");
                if (ccn != null && selectCCN != null && ccn.equalsIgnoreCase(selectCCN)) {
                    return obj.optString("CC");
                }
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return cc;
    }

    public static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) CallerSdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when no network is active.
        if (manager != null && manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
