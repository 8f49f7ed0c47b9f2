/*
 * Drives the start-up spam database update through the caller service, then checks the installed
 * file against its stored MD5 and against number lookups. The SIM country is set first. The test
 * waits until the app has asked for the service, then runs that service's create and start command
 * itself. The sp_check_time pref marks the update as done. A second local HTTP server then feeds
 * bad downloads straight to the updater, to show that neither the installed file nor its stored
 * MD5 is replaced.
 */
package gallalix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ducaller.fsdk.ad.DUCallerADService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start-up spam database update and the Bloom filter lookups on the downloaded file. */
@RunWith(RobolectricTestRunner.class)
public class SpamDatabaseTest extends CallerServerTest {

    @Test
    public void updateDownloadsDatabaseThatAnswersLookups() throws Exception {
        TelephonyManager telephony = (TelephonyManager) CallerTestSupport.app().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country is set before the service is created, so anything its start command
        // reads from telephony already sees "us".
        shadowOf(telephony).setSimCountryIso("us");
        // Waits for the app itself to ask for the service, then builds the service from that same
        // started intent so its start command runs under test control.
        CallerTestSupport.await(() -> CallerTestSupport.startedService(DUCallerADService.class) != null);
        Robolectric.buildService(DUCallerADService.class, CallerTestSupport.startedService(DUCallerADService.class))
                .create().startCommand(0, 1);
        // The test treats the appearance of the sp_check_time pref as the sign that the update has
        // finished.
        CallerTestSupport.await(() -> Prefs.contains("sp_check_time"));

        File database = new File(SpamDatabase.dbPath);
        assertEquals("spam.dat", database.getName());
        byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(database.toPath()));
        // Formatting the digest as an unsigned BigInteger with %032x gives 32 lowercase hex digits
        // with leading zeros kept, the form the stored MD5 is compared in.
        assertEquals(String.format("%032x", new java.math.BigInteger(1, md5)), Prefs.getString("spam_pool_md5", null));
        // Two numbers must hit the Bloom filter and two must miss, so the file both answers known
        // entries and gives no false positive on these numbers.
        assertTrue(AppUtils.isSpamNumber("4155550102"));
        assertTrue(AppUtils.isSpamNumber("2125550103"));
        assertFalse(AppUtils.isSpamNumber("4155550101"));
        assertFalse(AppUtils.isSpamNumber("2125550104"));

        // A download whose MD5 differs, or that breaks off, leaves the database and its MD5 as they were.
        byte[] installed = Files.readAllBytes(database.toPath());
        String installedMd5 = Prefs.getString("spam_pool_md5", null);
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URLs.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            // A length of 0 sends the body chunked. Both paths write 600 zero bytes, but for
            // /broken.dat the handler throws before close, so the client sees the stream cut off.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[600]);
            exchange.getResponseBody().flush();
            if (exchange.getRequestURI().getPath().equals("/broken.dat")) {
                throw new IOException("connection lost");
            }
            exchange.close();
        });
        other.start();
        String url = "http://127.0.0.1:" + other.getAddress().getPort();
        try {
            // The expected MD5 is the installed file's, which 600 zero bytes do not match, so this
            // download must be rejected.
            SpamPoolUpdater.downloadSpamPool(url + "/other.dat", installedMd5);
            assertArrayEquals(installed, Files.readAllBytes(database.toPath()));
            // Here the expected MD5 does match 600 zero bytes, so only the broken connection can
            // keep the file from being replaced.
            SpamPoolUpdater.downloadSpamPool(url + "/broken.dat", String.format("%032x",
                    new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(new byte[600]))));
            assertArrayEquals(installed, Files.readAllBytes(database.toPath()));
            assertEquals(installedMd5, Prefs.getString("spam_pool_md5", null));
        } finally {
            // stop(0) shuts the server at once and runs even when an assertion above has failed.
            other.stop(0);
        }
    }
}
