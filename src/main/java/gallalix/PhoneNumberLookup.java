/*
 * Talks to the lookup server over HTTP GET. Each Request supplies a path and a query, which
 * buildUrl combines with language, package and device fields, and fetch retrieves the body. lookup
 * parses and decrypts a number's info, then applies the locally stored type. Reports of a call
 * session or of a user-chosen type go through the same buildUrl and fetch path.
 */
package gallalix;

import android.text.TextUtils;

import com.ducaller.fsdk.callmonitor.model.CallMessage;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneNumberLookup {

    /**
     * Returns null when the body is empty, the status code isn't 0, the key is empty or decryption
     * yields null. A missing status object or malformed JSON throws JSONException to the caller.
     */
    public static PhoneNumberInfo lookup(String phoneNumber) throws IOException, JSONException {
        PhoneNumberInfo phoneNumberInfo = null;
        String jsonResponse = fetch(buildUrl(new SessionRequest(phoneNumber)));
        if (!TextUtils.isEmpty(jsonResponse)) {
            new StartupProbe();
            JSONObject jsonObject = new JSONObject(jsonResponse);
            if (jsonObject.getJSONObject("status").getInt("code") == 0) {
                PhoneNumberInfo parsedInfo = new PhoneNumberInfo();
                String data = jsonObject.optString("data");
                // The decryption key comes from the package name, version code and license, joined
                // in that order.
                String key = KeyProvider.getKey(AppInfoHelper.getPackageName() + AppInfoHelper.getVersionCode() + AppInfoHelper.getAppLicense());
                if (!TextUtils.isEmpty(key)) {
                    String json = DesDecryptor.decryptBase64(key, data);
                    if (null != json) {
                        JSONObject dataJson = new JSONObject(json);
                        parsedInfo.title = dataJson.optString("title");
                        parsedInfo.tag = dataJson.optString("tag");
                        parsedInfo.location = dataJson.optString("loc");
                        parsedInfo.carrier = dataJson.optString("carrier");
                        parsedInfo.type = dataJson.optInt("type");
                        parsedInfo.e164 = dataJson.optString("e164");
                        new StringBuilder("formatnumber:").append(parsedInfo.e164);
                        phoneNumberInfo = parsedInfo;
                    }
                }
            }
            // a locally stored type takes precedence over the server's
            if (phoneNumberInfo != null) {
                int numberType = NumberInfoDao.getNumberType(phoneNumber);
                if (numberType != -1) {
                    phoneNumberInfo.type = numberType;
                    // A locally stored type of 0 also clears the server's tag.
                    if (phoneNumberInfo.type == 0) {
                        phoneNumberInfo.tag = "";
                    }
                }
                // the call handlers read the server's title, tag and e164 under these names
                phoneNumberInfo.name = phoneNumberInfo.title;
                phoneNumberInfo.label = phoneNumberInfo.tag;
                phoneNumberInfo.phoneNumber = phoneNumberInfo.e164;
            }
        }
        return phoneNumberInfo;
    }

    /**
     * The URL is the path, then ?la= with the encoded language, then & and the request's query,
     * then the form and env fields. For example, a SessionRequest gives
     * /whosthat/sesdk?la=...&number=...&country=...&ts=...&form=...&env=... after the base.
     */
    static String buildUrl(Request request) throws UnsupportedEncodingException {
        StringBuilder url = new StringBuilder();
        url.append("https://redirector.caller-lookup.example");
        url.append(request.getPath());
        url.append("?");
        url.append("la=");
        AppInfoHelper.getInstance();
        url.append(AppInfoHelper.getEncodedLanguage());
        url.append("&").append(request.getQuery());
        url.append("&form=").append(AppInfoHelper.getPackageName());
        url.append("&env=").append(DeviceQuery.DEVICE_INFO);
        return url.toString();
    }

    /**
     * Runs on the calling thread and ignores the response; any failure is printed and swallowed.
     */
    public static void reportSession(CallMessage callMessage, boolean outgoing) {
        try {
            fetch(buildUrl(new CallSessionRequest(callMessage, outgoing)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local save and the network report both happen later on BackgroundExecutor, not on the
     * caller's thread.
     */
    public static void report(String phoneNumber, String e164, String tag, int type) {
        BackgroundExecutor.execute(new ReportTask(phoneNumber, type, e164, tag));
    }


    /**
     * Returns null for a null or empty URL and for any status other than 200. Connection errors
     * and timeouts throw IOException.
     */
    static String fetch(String url) throws IOException {
        String result = null;
        if (url != null && !TextUtils.isEmpty(url)) {
            // The URL is passed through CallerServers.route before connecting, and both timeouts
            // are 10 s.
            HttpURLConnection conn = (HttpURLConnection) new URL(CallerServers.route(url)).openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int len = -1;

                while ((len = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                inputStream.close();
                byteArrayOutputStream.close();
                // The bytes are decoded with the platform's default charset.
                result = new String(byteArrayOutputStream.toByteArray());
            }
        }
        return result;
    }


}
