/*
 * Runs a ringing call through the call monitor against the test caller-ID server and checks the
 * fields of the session report it sends. The steps keep an order: the config is fetched and
 * awaited before the monitor starts, and the call state is set last.
 */
package gallalix;

import static org.junit.Assert.assertEquals;

import android.telephony.TelephonyManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reports reach the caller-ID server with the fields the code builds. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends CallerServerTest {

    /**
     * Waits until a report with the given path has reached the server, then returns the fields of
     * the first report with that path.
     */
    private static Map<String, String> awaitReport(String path) {
        CallerTestSupport.await(() -> server.reports().stream().anyMatch(r -> path.equals(r.get("path"))));
        return server.reports().stream().filter(r -> path.equals(r.get("path"))).findFirst().get();
    }

    /** A ringing call sends its session report: a ringing, unknown, non-contact number. */
    @Test
    public void ringingCallSendsSessionReport() {
        CallerConfigManager.fetchConfig();
        CallerTestSupport.awaitConfig();
        CallerTestSupport.startMonitor();
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_RINGING, "6505550000");
        Map<String, String> session = awaitReport("/whosthat/sesdk");
        assertEquals("6505550000", session.get("number"));
        // callstatus is expected to be 1 for the ringing call; the number is neither a contact nor
        // in the local call log, so it counts once as unknown.
        assertEquals("1", session.get("callstatus"));
        assertEquals("0", session.get("numcontacts"));
        assertEquals("0", session.get("numlocallog"));
        assertEquals("1", session.get("numunknown"));
    }
}
