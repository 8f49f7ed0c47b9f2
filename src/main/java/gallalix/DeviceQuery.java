/*
 * Builds two strings that describe the device and app. The first is a URL query string, assembled
 * on the first call that finds a context and then cached. The second is DEVICE_INFO, a
 * dash-separated list of identifiers and network details that is URL-encoded as a whole. Both read
 * the context held by CallerSdk.
 */
package gallalix;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class DeviceQuery {
    /**
     * Computed once during class initialization with whatever context CallerSdk holds at that
     * moment; it is never rebuilt.
     */
    public static final String DEVICE_INFO = buildDeviceInfo();
    private static String cachedQuery = null;

    public static String getQueryString() {
        // A null context returns null without caching, so a call after init builds and caches the
        // string.
        if (cachedQuery == null) {
            Context context = CallerSdk.getContext();
            if (context == null) {
                return null;
            }

            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("?sid=").append(CallerSdk.getPid());
            queryBuilder.append("&ls=").append(AppInfoHelper.getAppLicense());
            queryBuilder.append("&pkg=").append(AppInfoHelper.getPackageName());
            queryBuilder.append("&locale=").append(DeviceInfoCollector.getLocaleString());
            queryBuilder.append("&h=").append(DeviceInfoCollector.getScreenHeight(context));
            queryBuilder.append("&w=").append(DeviceInfoCollector.getScreenWidth(context));
            queryBuilder.append("&v=").append(DeviceInfoCollector.getAppVersionCode(context));
            queryBuilder.append("&vn=").append(DeviceInfoCollector.getAppVersionName(context));
            queryBuilder.append("&sdk=").append(DeviceInfoCollector.getSdkVersionString());
            queryBuilder.append("&dpi=").append(DeviceInfoCollector.getScreenDensity(context));
            queryBuilder.append("&ntt=").append(DeviceInfoCollector.getNetworkType(context));
            // res, ua, sv and svn are fixed values, not read from the device.
            queryBuilder.append("&res=999*999");
            queryBuilder.append("&ua=ua");
            queryBuilder.append("&sv=2");
            queryBuilder.append("&model=").append(DeviceInfoCollector.getEncodedModel());
            queryBuilder.append("&vendor=").append(DeviceInfoCollector.getEncodedManufacturer());
            queryBuilder.append("&svn=1.2.4.3");
            queryBuilder.append("&aid=").append(AppInfoHelper.getAndroidId());

            cachedQuery = queryBuilder.toString();

        }

        return cachedQuery;
    }

    // escapes '%' and replaces the '-' separator so segments stay distinct
    private static String encodeSegment(String segment) {
        // Null or empty segments become empty strings and leave adjacent dashes. For example, a
        // missing phone number gives "...-310-260--" before the uuid.
        if (TextUtils.isEmpty(segment)) {
            return "";
        }
        // For example, "a%b-c" becomes "a%25b_c". replaceAll takes regular expressions, but '%'
        // and '-' have no special meaning there.
        return segment.replaceAll("%", "%25").replaceAll("-", "_");
    }

    private static String buildDeviceInfo() {
        Context context = CallerSdk.getContext();

        StringBuilder builder = new StringBuilder();
        // The version code and the mobile country and network codes are appended without
        // encodeSegment.
        builder.append(encodeSegment(CallerDeviceUtils.getDeviceIdOrFallback(context))).append("-");
        builder.append(AppInfoHelper.getVersionCode()).append("-");
        builder.append(encodeSegment(CallerDeviceUtils.getNetworkTypeName(context))).append("-");
        AppInfoHelper.getInstance();
        builder.append(encodeSegment(AppInfoHelper.getSdkVersion())).append("-");
        AppInfoHelper.getInstance();
        builder.append(encodeSegment(AppInfoHelper.getModel())).append("-");
        builder.append(PhoneUtils.getMobileCountryCode()).append("-");
        builder.append(PhoneUtils.getMobileNetworkCode()).append("-");
        builder.append(encodeSegment(PhoneUtils.getPhoneNumber())).append("-");
        builder.append(encodeSegment(AppInfoHelper.getUuid()));
        builder.append("-whosdk");

        String encodedInfo;
        try {
            // Encoding the whole string keeps '-' as is but turns '%' into '%25', so a segment
            // "a%b" ends up as "a%2525b". The raw string is kept only if the charset is rejected.
            encodedInfo = URLEncoder.encode(builder.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            encodedInfo = builder.toString();
        }
        return encodedInfo;
    }
}
