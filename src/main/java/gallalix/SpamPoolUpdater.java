package gallalix;

import android.content.Intent;
import android.text.TextUtils;

import com.ducaller.fsdk.ad.DUCallerADService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SpamPoolUpdater {
    /**
     * Volatile because it is set on the download thread and read by SpamPoolCheckTask runs.
     */
    public static volatile boolean downloading = false;

    /**
     * Only queues the check on BackgroundExecutor. The download, when one is needed, runs on that
     * same background thread.
     */
    public static void startUpdate() {
        BackgroundExecutor.execute(new SpamPoolCheckTask());
    }

    /**
     * An empty url returns before the flag is set, so downloading stays false.
     */
    static void downloadSpamPool(String downloadUrl, String md5) {
        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        downloading = true;

        InputStream input = null;
        OutputStream output = null;
        // The download goes to a file beside the database, which it replaces only once its MD5
        // matches md5, so a failed or wrong download leaves the database in use as it was.
        File download = new File(SpamDatabase.dbPath + ".download");
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            connection.connect();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                input = new BufferedInputStream(connection.getInputStream());
                output = new FileOutputStream(download);
                // The file is hashed while it is written, so it never has to be read a second
                // time.
                MessageDigest digest = MessageDigest.getInstance("MD5");

                int count;
                byte[] data = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                    digest.update(data, 0, count);
                }
                output.flush();
                output.close();
                // BigInteger drops leading zero bytes, so a digest starting 00 1f would print as
                // 30 characters; %032x pads it back to 32. A failed match or rename leaves the old
                // database, and the finally deletes the partial file.
                if (String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5)
                        && download.renameTo(new File(SpamDatabase.dbPath))) {
                    CallCardUtils.getInstance();
                    CallCardUtils.setSpamPoolMd5(md5);
                    // The check time is recorded only after a verified install, so a failed
                    // download is retried on the next check.
                    Prefs.putLong("sp_check_time", System.currentTimeMillis());
                }
            }

            // This runs after any response without an exception, a non-200 one included, but an
            // exception skips it.
            if (CallerSdk.getContext() != null) {
                CallerSdk.getContext().stopService(new Intent(CallerSdk.getContext(), DUCallerADService.class));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // After a successful rename no file exists at this name, so the delete has no effect.
            // In every other case it removes the partial download.
            download.delete();
            // Cleared on every path, exceptions included, so a failed attempt never blocks the md5
            // comparison on later checks.
            downloading = false;
        }
    }
}
