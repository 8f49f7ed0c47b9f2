package gallalix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest {

    @Test
    public void showsThePlaceholderThenTheDownloadedImage() throws Exception {
        final byte[] png = Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ImageView view = new ImageView(app);
            new ImageLoadTask(view, R.drawable.image_default)
                    .execute("http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png");
            Drawable placeholder = view.getDrawable();
            assertEquals(R.drawable.image_default, shadowOf(placeholder).getCreatedFromResId());
            for (int i = 0; i < 300 && view.getDrawable() == placeholder; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        } finally {
            server.stop(0);
        }
    }
}
