/*
 * Checks the floating popup that the monitor service shows during a call. Ringing or a dialled
 * number adds a `FloatPhoneView` window showing the app label, the number and a loader, then the
 * lookup result. The popup goes away on off-hook, on a missed call, or 6 s after dialling. Setup
 * grants overlays, fetches and awaits the config and accepts the SDK policy before starting the
 * monitor. Teardown destroys the monitor and closes leftover windows. Tests move the main looper
 * by fixed durations to let the popup's delayed work run.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.ducaller.fsdk.callmonitor.component.CallMonitorService;
import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager.FloatPhoneView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The popup during a call: shown on ringing or dialling, filled by the lookup, hidden again. */
@RunWith(RobolectricTestRunner.class)
public class InCallPopupTest extends CallerServerTest {
    private static final String NUMBER = "4155550101";
    private ServiceController<CallMonitorService> monitor;

    @Before
    public void startMonitor() {
        CardTestSupport.allowOverlays();
        CallerConfigManager.fetchConfig();
        CallerTestSupport.awaitConfig();
        // Accepted before the monitor starts, so calls get the popup under test.
        CallCardUtils.setSdkPolicyAccepted();
        monitor = CallerTestSupport.startMonitor();
    }

    @After
    public void stopMonitor() {
        monitor.destroy();
        CardTestSupport.closeWindows();
    }

    /**
     * A one-element array is used because the lambda cannot assign a local; the scan keeps the
     * last FloatPhoneView among the open windows and waits until one exists.
     */
    private static FloatPhoneView popup() {
        FloatPhoneView[] popup = new FloatPhoneView[1];
        CallerTestSupport.await(() -> {
            for (View view : CardTestSupport.windows()) {
                if (view instanceof FloatPhoneView) {
                    popup[0] = (FloatPhoneView) view;
                }
            }
            return popup[0] != null;
        });
        return popup[0];
    }

    /** Ringing shows the label, the number and the loader, then the lookup; off-hook hides it. */
    @Test
    public void ringingShowsLookupAndOffHookHidesIt() {
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
        FloatPhoneView popup = popup();
        assertEquals("Phone Cleaner", popup.appLabelView.getText().toString());
        assertEquals(NUMBER, popup.numberView.getText().toString());
        assertEquals(View.VISIBLE, popup.loadingLayout.getVisibility());
        // The lookup runs as an AsyncTask; after it finishes, 3 s of main-looper time let its
        // results reach the views.
        CallerTestSupport.await(() -> popup.lookupTask.getStatus() == AsyncTask.Status.FINISHED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Bay Area Plumbing", popup.titleView.getText().toString());
        // Location and carrier are joined by two spaces.
        assertEquals("San Francisco, CA  Example Wireless", popup.infoLayout.getText().toString());
        assertEquals(View.GONE, popup.loadingLayout.getVisibility());
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        CallerTestSupport.await(() -> !CardTestSupport.inWindow(popup));
    }

    /** A call that rings out unanswered hides the popup too. */
    @Test
    public void missedCallHidesPopup() {
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
        FloatPhoneView popup = popup();
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_IDLE, null);
        CallerTestSupport.await(() -> !CardTestSupport.inWindow(popup));
    }

    /**
     * Sends a single-pointer event with equal down and event times at the given view coordinates.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Dialling shows the popup for 6 s; dragged, it keeps its new height for the next popup. */
    @Test
    public void dialledPopupIsDraggedAndHidesAfterTimer() {
        CallerTestSupport.app().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, NUMBER));
        FloatPhoneView popup = popup();
        int y = FloatPhoneView.getWindowParams(popup).y;
        // Moving from y 100 to 150 drags the popup down 50 px.
        touch(popup, MotionEvent.ACTION_DOWN, 5, 100);
        touch(popup, MotionEvent.ACTION_MOVE, 5, 150);
        touch(popup, MotionEvent.ACTION_UP, 5, 150);
        // The drag end saves the window's y in "params_y_coordinate", here the starting y plus 50,
        // and later popups reuse it.
        CallerTestSupport.await(() -> Prefs.getInt("params_y_coordinate", 0) == y + 50);
        assertTrue(CardTestSupport.inWindow(popup));
        // The dialled popup stays after the drag and goes away once 6 s have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(CardTestSupport.inWindow(popup));
        CallerTestSupport.callState(TelephonyManager.CALL_STATE_IDLE, null);
        // Ending the call returns the status to level 1.
        CallerTestSupport.await(() -> StatusHolder.INSTANCE.level == 1);
    }
}
