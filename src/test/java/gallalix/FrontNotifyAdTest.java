/*
 * Checks when a screen-on broadcast makes the front-clean scene request a native ad. The test sets
 * the config through DataPipe, marks the screen as on and sets memory use on the ActivityManager
 * shadow. adRequests sends screen-on and counts the "DuNativeAd" log lines. The count adds up over
 * every call in a test, so each assertion gives the running total.
 */
package gallalix;

import static gallalix.SceneTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FrontNotifyAdTest {

    private static int adRequests() {
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // Every request logs one line under this tag, whether or not it is filled, so the number
        // of lines counts requests.
        return ShadowLog.getLogsForTag("DuNativeAd").size();
    }

    /**
     * Total memory is 1000 MB and free memory is 1000 minus usedMb. Used memory as a share is
     * therefore usedMb/10 percent, so 500 gives 50% and 750 gives 75%.
     */
    private static void memoryUsed(long usedMb) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000L * 1024 * 1024;
        memory.availMem = (1000L - usedMb) * 1024 * 1024;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @Test
    public void screenOnRequestsTheFrontSceneAdOncePerInterval() {
        DataPipe.deliver(PipeChannels.FRONT_CLEAN, "{\"front_switch\":true,\"front_interval\":2,\"front_threshold\":60}");
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsScreenOn(true);
        memoryUsed(500);
        // 50% is under front_threshold 60, so no request is made.
        assertEquals(0, adRequests());

        memoryUsed(750);
        // 75% is above the threshold, so one request is made and logged with no fill.
        assertEquals(1, adRequests());
        assertEquals("load sid " + AdSids.FRONTLP_AD + ": no fill", ShadowLog.getLogsForTag("DuNativeAd").get(0).msg);
        // A second screen-on inside the interval adds nothing, so the total stays at 1.
        assertEquals(1, adRequests());

        // Moving the last show two hours back, as long as front_interval 2, lets the next
        // screen-on request again.
        GlobalConfigs.setFrontLpNotifyLastShow(System.currentTimeMillis() - 2 * 3600_000L);
        assertEquals(2, adRequests());
    }

    @Test
    public void nothingWhileTheFrontSwitchIsOff() {
        // Threshold 0 would let any memory level through, so the off switch by itself blocks the
        // request. This test sets no memory info at all.
        DataPipe.deliver(PipeChannels.FRONT_CLEAN, "{\"front_switch\":false,\"front_threshold\":0}");
        assertEquals(0, adRequests());
    }
}
