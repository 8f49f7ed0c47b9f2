/*
 * Fetches remote configuration and stores it. run catches every Exception, so the task never
 * throws. AdConfig.useAdUnion selects one of two paths. The first is a direct HttpURLConnection
 * GET to the routed config URL, whose body, on HTTP 200 and when not empty, is parsed as JSON and
 * passed to ResponseParser.parse. The second sends CallerConfigManager's URL and default config
 * JSON through HttpClient.fetch, with a query string of device parameters, token, lc, module,
 * device id and language. On 200 it saves the conf.data object through ResponseParser.saveConfig.
 * On 304 it stores a fixed default ad configuration.
 */
package gallalix;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigFetchTask implements Runnable {

    @Override
    public final void run() {
        try {
            if (AdConfig.getInstance().useAdUnion) {
                String url = CallerConfigManager.buildConfigUrl();
                // Without a config URL, nothing is requested.
                if (url == null || TextUtils.isEmpty(url)) {
                    return;
                }

                InputStream is = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(
                            CallerServers.route(url)).openConnection();
                    // Read and connect timeouts are both 10000 ms.
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setRequestMethod("GET");

                    String response = null;

                    // Any status other than 200 leaves response null, so nothing is parsed.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = urlConnection.getInputStream();
                        byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;

                        // Reads in 1024-byte chunks until read returns -1 at end of stream.
                        while ((len = is.read(buffer)) != -1) {
                            byteArrayOutputStream.write(buffer, 0, len);
                        }

                        byteArrayOutputStream.close();

                        // Decoded with the platform default charset.
                        response = new String(byteArrayOutputStream.toByteArray());

                    }

                    if (response != null && !TextUtils.isEmpty(response)) {
                        new ResponseParser();
                        ResponseParser.parse(new JSONObject(response));
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Closing after the catch runs whether the request succeeded or failed.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // The shared HttpClient is created once, on first use.
                if (CallerConfigManager.httpClient == null) {
                    CallerSdk.getContext();
                    CallerConfigManager.httpClient = new HttpClient();
                }

                StringBuilder extras = new StringBuilder();

                extras.append(DeviceQuery.getQueryString());

                // 统一添加套件编码
                if (extras.length() != 0) {
                    extras.append("&");
                }
                extras.append("tk=").append(TokenProvider.getToken(CallerSdk.getContext()));

                String lc = null;
                String assetLc = DeviceInfoCollector.readLcFromAssets(CallerSdk.getContext());

                // The lc value read from assets wins. "ducallersdk" is used only when it is null
                // or empty.
                if (assetLc != null && !TextUtils.isEmpty(assetLc)) {
                    lc = assetLc;
                } else {
                    lc = "ducallersdk";
                }
                extras.append("&lc=").append(lc);
                extras.append("&");
                extras.append("module=ducaller");

                extras.append("&");
                extras.append("DEVICE_ID=").append(AppInfoHelper.getAndroidId());

                extras.append("&");
                extras.append("lang=").append(AppInfoHelper.getInstance().getEncodedLanguage());

                HttpResponse response = HttpClient.fetch(
                        CallerConfigManager.buildConfigUrl(),
                        CallerConfigManager.defaultConfigJson(),
                        extras.toString());

                if (response == null) {
                    return;
                }
                StringBuilder result = new StringBuilder();
                result.append("request response code:").append(response.statusCode);
                if (HttpURLConnection.HTTP_OK == response.statusCode) {
                    // An empty body on 200 saves nothing.
                    if (TextUtils.isEmpty(response.body)) {
                        return;
                    }
                    result.append("request result:").append(response.body);
                    try {
                        JSONObject object = new JSONObject(response.body);
                        // Expects a body shaped like {"conf":{"data":{…}}}. If either level is
                        // missing, nothing is saved. A JSONException is silently ignored.
                        JSONObject jsonObject = object.optJSONObject("conf");
                        if (jsonObject!=null){
                            result.append("conf:").append(jsonObject);
                            JSONObject dataJObj = jsonObject.optJSONObject("data");
                            if(dataJObj!=null) {
                                result.append("json : ").append(dataJObj);
                                new ResponseParser();
                                ResponseParser.saveConfig(dataJObj);
                            }
                        }

                    } catch (JSONException e) {
                    }
                } else if (HttpURLConnection.HTTP_NOT_MODIFIED == response.statusCode) {
                    // 304 means the configuration is unchanged, and these fixed values are stored.
                    CallCardUtils.getInstance().saveAdConfig(false,0,0,0,0,false,false,false,"A",0,3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
