/*
 * Loads a bitmap from a URL on AsyncTask's background thread and puts it into an ImageView,
 * showing a placeholder resource first on the UI thread. The view is held through a WeakReference,
 * so a pending download does not keep it alive, and if the view has been collected, that step does
 * nothing. Download or decode failures give null, and the view keeps whatever it already shows.
 */
package gallalix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class ImageLoadTask extends AsyncTask {
    private WeakReference imageViewRef;
    /**
     * Applied only when above 0, so 0 means no placeholder.
     */
    private int placeholderResId;

    public ImageLoadTask(ImageView imageView, int placeholderResId) {
        this.imageViewRef = new WeakReference(imageView);
        this.placeholderResId = placeholderResId;
    }

    private static Bitmap downloadBitmap(String... urls) {
        Bitmap bitmap = null;
        if (urls != null) {
            // Only the first URL is used; a null or empty one gives null without opening a
            // connection.
            String urlString = urls[0];
            if (urlString != null && !TextUtils.isEmpty(urlString)) {
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) url.openConnection();
                        InputStream input = connection.getInputStream();
                        // decodeStream returns null for data it cannot decode, which leads to the
                        // null result below.
                        bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                        if (bitmap != null) {
                            return bitmap;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after a successful early return as well as after an IOException, so
                        // the connection is always released.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Reached only after a failure, because a successful decode has already returned.
                bitmap = null;
            }
        }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // execute must be given the URL string as its first parameter, which is cast to String
        // here.
        return downloadBitmap((String) params[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        // A null bitmap leaves the placeholder or earlier image in place.
        if (bitmap != null && this.imageViewRef.get() != null) {
            ((ImageView) this.imageViewRef.get()).setImageBitmap(bitmap);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        if (this.placeholderResId > 0 && this.imageViewRef.get() != null) {
            ((ImageView) this.imageViewRef.get()).setImageResource(this.placeholderResId);
        }
    }
}
