/*
 * Decides in the background whether the spam-number database needs downloading. Work is skipped
 * when the database exists and was checked within 15 days, or when the SDK is disabled. Otherwise
 * the task requests a JSON descriptor for the SIM country and reads status.code and data.url/md5.
 * It records the check time only when the local file already matches that md5; in every other case
 * it hands url and md5 to SpamPoolUpdater.downloadSpamPool. Shared state is the sp_check_time and
 * spam_pool_md5 preferences and SpamPoolUpdater.downloading.
 */
package gallalix;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class SpamPoolCheckTask implements Runnable {
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // 1,296,000,000 ms is 15 days. With no stored time the default 0 makes the difference
        // huge, so an existing database is still checked.
        if (SpamDatabase.isDatabaseExists() && System.currentTimeMillis() - Prefs.getLong("sp_check_time", 0L) < 1296000000L) {
            return;
        }
        if (!CallCardUtils.isSdkEnabled()) {
            return;
        }

        InputStream is = null;
        ByteArrayOutputStream outputStream = null;
        try {
            String url = "https://numberdb.example" + "/lookup/updatedb?country=predb";
            String countryISO = AppUtils.getSimCountryIso();
            // For a SIM country of "in", the query becomes country=predb-in. Without a country the
            // plain predb value is sent.
            if (countryISO != null && !TextUtils.isEmpty(countryISO)) {
                url += "-" + countryISO;
            }
            String resultString = null;
            try {
                new StringBuilder("spam pool url :: ").append(url);
                URL checkUrl = new URL(CallerServers.route(url));
                HttpURLConnection connection = (HttpURLConnection) checkUrl.openConnection();
                connection.setReadTimeout(20000);
                connection.setConnectTimeout(20000);
                connection.setRequestMethod("GET");
                // Returning from here still runs the outer finally, which closes the stream.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                is = connection.getInputStream();

                int count;
                outputStream = new ByteArrayOutputStream();
                byte[] dataBuffer = new byte[1024];
                while ((count = is.read(dataBuffer)) != -1) {
                    outputStream.write(dataBuffer, 0, count);
                }
                outputStream.close();
                // Decoded with the platform default charset.
                resultString = new String(outputStream.toByteArray());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // A failed request leaves resultString null and sp_check_time unchanged, so the next
            // run tries again.
            if (resultString == null || TextUtils.isEmpty(resultString)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(resultString);

            JSONObject statusObject = jsonObject.optJSONObject("status");
            // optInt gives 0 for a missing "code", so a status object without a code counts as
            // success.
            if (statusObject == null || statusObject.optInt("code") != 0) {
                return;
            }
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) {
                return;
            }
            // optString returns "" for a missing key. An empty url makes downloadSpamPool return
            // without doing anything.
            String downloadUrl = dataObject.optString("url");
            String md5 = dataObject.optString("md5");
            // The md5 comparison happens only when the database file exists and no download is
            // flagged; otherwise the task goes straight to downloading.
            if (new File(SpamDatabase.dbPath).exists() && !SpamPoolUpdater.downloading && md5 != null) {
                CallCardUtils.getInstance();
                String savedMd5;
                // The md5 is read from Prefs first. Otherwise it comes from CallCardUtils' stored
                // value and is copied into Prefs, so later runs read it there.
                if (Prefs.contains("spam_pool_md5")) {
                    savedMd5 = Prefs.getString("spam_pool_md5", null);
                } else {
                    savedMd5 = CallCardUtils.getPrefString("spam_pool_md5", null);
                    if (savedMd5 != null) {
                        Prefs.putString("spam_pool_md5", savedMd5);
                    }
                }
                // On a match, refreshing the check time restarts the 15-day skip without
                // downloading.
                if (md5.equals(savedMd5)) {
                    Prefs.putLong("sp_check_time", System.currentTimeMillis());
                    return;
                }
            }
            SpamPoolUpdater.downloadSpamPool(downloadUrl, md5);

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
