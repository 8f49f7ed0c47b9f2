/*
 * Base class for the caller-ID tests: the local server starts once before the first test of a
 * class and stops after the last, and subclasses reach it through the static field.
 */
package gallalix;

import com.ducaller.fsdk.callmonitor.component.CallMonitorService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.android.controller.ServiceController;

/** Caller-ID tests: the local caller-ID server runs for the whole class. */
public abstract class CallerServerTest {
    protected static CallerIdServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CallerTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Fetches the server config, then starts the call monitor. */
    protected static ServiceController<CallMonitorService> startMonitorWithConfig() {
        // The config must be fetched and fully stored before the monitor is created, since the
        // monitor starts from that config.
        CallerConfigManager.fetchConfig();
        CallerTestSupport.awaitConfig();
        return CallerTestSupport.startMonitor();
    }
}
