/*
 * Checks that the monitor ignores calls until a caller config has been fetched, then handles them
 * once one arrives. The lookup address is first pointed at a closed port so no config can load;
 * afterwards a caller ID server is started, the config fetched and awaited, and a missed call must
 * produce a card.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.ducaller.fsdk.ad.ui.BaseCallCardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Until a config arrives, calls are ignored; once it does, they are handled. */
@RunWith(RobolectricTestRunner.class)
public class NoConfigTest {

    @BeforeClass
    public static void pointAtNoServer() {
        // Port 9 on loopback has nothing listening, so any config fetch fails.
        System.setProperty(CallerServers.PROPERTY, "http://127.0.0.1:9");
    }

    @Test
    public void callsWaitForConfig() throws Exception {
        CallerTestSupport.startMonitor();
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_RINGING, "4155550101");
        CallerTestSupport.sleep(500);
        // Without a config the ringing call is not taken up and the level stays at 1.
        assertEquals(1, StatusHolder.INSTANCE.level);
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_IDLE, null);
        CallerTestSupport.sleep(500);
        // The "adShow_config" pref stays false and no card activity starts.
        assertFalse(Prefs.getBoolean("adShow_config", false));
        assertNull(shadowOf(CallerTestSupport.app()).getNextStartedActivity());

        CallerIdServer server = CallerTestSupport.startServer();
        try {
            CallerConfigManager.fetchConfig();
            CallerTestSupport.awaitConfig();
            CallerTestSupport.callState(TelephonyManager.CALL_STATE_RINGING, "4155550101");
            CallerTestSupport.await(() -> StatusHolder.INSTANCE.level == 3);
            CallerTestSupport.callState(TelephonyManager.CALL_STATE_IDLE, null);
            // With the config loaded, a missed call now yields a card with scene 6.
            assertEquals(6, CallerTestSupport.awaitCard().getIntExtra(BaseCallCardActivity.EXTRA_SCENE, 0));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
