package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ducaller.fsdk.ad.DUCallerADService;

import java.io.File;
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
        shadowOf(telephony).setSimCountryIso("us");
        CallerTestSupport.await(() -> CallerTestSupport.startedService(DUCallerADService.class) != null);
        Robolectric.buildService(DUCallerADService.class, CallerTestSupport.startedService(DUCallerADService.class))
                .create().startCommand(0, 1);
        CallerTestSupport.await(() -> Prefs.contains("sp_check_time"));

        File database = new File(SpamDatabase.dbPath);
        assertEquals("spam.dat", database.getName());
        byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(database.toPath()));
        assertEquals(String.format("%032x", new java.math.BigInteger(1, md5)), Prefs.getString("spam_pool_md5", null));
        assertTrue(AppUtils.isSpamNumber("4155550102"));
        assertTrue(AppUtils.isSpamNumber("2125550103"));
        assertFalse(AppUtils.isSpamNumber("4155550101"));
        assertFalse(AppUtils.isSpamNumber("2125550104"));
    }
}
