package gallalix;

import android.content.Intent;
import android.text.TextUtils;

import com.ducaller.fsdk.ad.DUCallerADService;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public final class SpamPoolUpdater {
    public static volatile boolean downloading = false;

    public static void startUpdate() {
        BackgroundExecutor.execute(new SpamPoolCheckTask());
    }

    static void downloadSpamPool(String downloadUrl, String md5) {
        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        downloading = true;

        InputStream input = null;
        OutputStream output = null;
        try {
            URL dayRequest = new URL(downloadUrl);
            HttpURLConnection connection = (HttpURLConnection) dayRequest.openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            connection.connect();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                input = new BufferedInputStream(connection.getInputStream());
                output = new FileOutputStream(SpamDatabase.dbPath);

                int i;
                byte[] data = new byte[1024];

                while ((i = input.read(data)) != -1) {
                    output.write(data, 0, i);
                }
                output.flush();
                CallCardUtils.getInstance();
                CallCardUtils.setSpamPoolMd5(md5);
                Prefs.putLong("sp_check_time", System.currentTimeMillis());
            }

            if (CallerSdk.getContext() != null) {
                CallerSdk.getContext().stopService(new Intent(CallerSdk.getContext(), DUCallerADService.class));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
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
            downloading = false;
        }
    }
}
