/*
 * Checks image loading against a local HTTP server that serves the app's default_apk_icon bytes at
 * "/icon.png" and answers 404 to every other path. `AdImageCache` must hand back one shared loader
 * that stores downloads in its disk cache and falls back to the fail image. `ImageLoadTask` must
 * fill its view with the same icon. Both checks go through `await`, which polls until the loading
 * drawable is gone.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void serveIcon() throws Exception {
        // Reads the icon's bytes once so every request gets the same body.
        final byte[] png;
        try (InputStream in = context.getResources().openRawResource(R.drawable.default_apk_icon)) {
            png = StreamUtils.readBytes(in);
        }
        // Port 0 lets the system pick a free port, read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/icon.png");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(png);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The view's drawable once the loading image (ic_notification) is replaced. */
    private static Drawable await(ImageView view) throws InterruptedException {
        // Polls for up to about 4 s (200 × 20 ms), running the main looper each time so the
        // loader's posted display can run; after a timeout it returns the drawable still shown.
        for (int i = 0; i < 200 && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.ic_notification; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void adImageCacheLoadsIntoViewsThroughItsDiskCache() throws Exception {
        ImageLoader loader = AdImageCache.getImageLoader(context);
        // Repeated calls must return the same loader instance.
        assertSame(loader, AdImageCache.getImageLoader(context));
        DisplayOptions options = new DisplayOptionsBuilder().imageOnLoading(R.drawable.ic_notification)
                .imageOnFail(R.drawable.default_apk_icon).cacheOnDisk(true).build();

        ImageView view = new ImageView(context);
        loader.displayImage(base + "/icon.png", view, options);
        // The decoded served icon is 48 pixels wide.
        assertEquals(48, ((BitmapDrawable) await(view)).getBitmap().getWidth());
        // The disk cache lives under "dianxin/imagecache/" in the cache dir and holds exactly the
        // one fetched image.
        File[] cached = new File(context.getCacheDir(), "dianxin/imagecache/").listFiles();
        assertEquals(1, cached.length);

        ImageView failing = new ImageView(context);
        loader.displayImage(base + "/missing.png", failing, options);
        // The 404 makes the loader show the fail drawable set in the options.
        assertEquals(R.drawable.default_apk_icon, shadowOf(await(failing)).getCreatedFromResId());
    }

    @Test
    public void imageLoadTaskLoadsIntoItsView() throws Exception {
        ImageView view = new ImageView(context);
        new ImageLoadTask(view, R.drawable.ic_notification).execute(base + "/icon.png");
        assertEquals(48, ((BitmapDrawable) await(view)).getBitmap().getWidth());
    }
}
