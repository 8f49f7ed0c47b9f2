/*
 * Sends one POST with a UTF-8 JSON body and reads the whole reply as UTF-8 text. The target URL is
 * passed through CallerServers.route before a connection is opened. Any HTTP status, including
 * errors, comes back as an HttpResponse. Only an IOException yields null, after a warning is
 * logged.
 */
package gallalix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a JSON body to a config server and returns its status and body.
 */
public final class HttpClient {

    /**
     * The query is appended to the url, with a "?" unless it starts with one. Returns null when
     * the server cannot be reached.
     */
    public static HttpResponse fetch(String url, String jsonBody, String query) {
        HttpURLConnection connection = null;
        try {
            String target = query.startsWith("?") ? url + query : url + "?" + query;
            connection = (HttpURLConnection) new URL(CallerServers.route(target)).openConnection();
            // Connecting and each read may each wait up to 10 seconds before an IOException ends
            // the call.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The output stream is closed before getResponseCode, so the request body is complete
            // when the reply is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which may be null; the
            // body is then returned empty.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                in.close();
            }
            return new HttpResponse(status, body.toString("UTF-8"));
        } catch (IOException e) {
            Log.w("HttpClient", "request failed: " + e);
            return null;
        } finally {
            // Disconnects on every path, including the null return after a failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
