/*
 * Exercises AdConfigManager through DataPipe. A delivered AD_CONFIG body replaces what the id and
 * screen getters return, a pushed trans config is stored and logged to the ad network, and a
 * cached one in the data_pipe preferences is applied by init. The terminator kills the process
 * only after three seconds pass with no activity resumed.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    private final AdConfigManager manager = AdConfigManager.getInstance();

    @Test
    public void adConfigBodySetsWhatTheGettersServe() {
        // Before any delivery the getter serves its starting value, and a sid without an entry
        // gives null.
        assertEquals("YOUR_FB_PLACEMENT_ID_1", manager.getFbId(AdSids.INNER_MULTI_RESULT));
        assertNull(manager.getFbId(AdSids.AD_UNLOCK));

        // fbids is keyed by the sid written as a string; the body also sets the screen id, the
        // strategy and the trans target.
        DataPipe.deliver(PipeChannels.AD_CONFIG, "{\"fbids\":{\"" + AdSids.INNER_MULTI_RESULT + "\":\"fb-1\"},"
                + "\"screen_fbid\":\"fb-screen\",\"screen_strategy\":2,\"trans_target\":\"com.example.target\"}");
        assertEquals("fb-1", manager.getFbId(AdSids.INNER_MULTI_RESULT));
        assertEquals("fb-screen", manager.getScreenFbid());
        assertEquals(2, manager.getScreenStrategy().value);
        assertEquals("com.example.target", manager.getTransTarget());
    }

    @Test
    public void pushedTransConfigIsSavedAndLoaded() {
        DataPipe.deliver(AdPlacementIds.AD_TRANS_CONFIG, "{\"t\":1}");
        assertEquals("{\"t\":1}", manager.getTransTargetJson());
        boolean loaded = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DuAdNetwork")) {
            // Any log line equal to "configs " plus the body is enough; the flag is ORed over all
            // lines.
            loaded |= item.msg.equals("configs {\"t\":1}");
        }
        assertTrue(loaded);
    }

    @Test
    public void cachedTransConfigIsAppliedAtInit() {
        // commit writes synchronously, so the value is stored before init reads it; init applies
        // it later, hence Waits.until.
        RuntimeEnvironment.getApplication().getSharedPreferences("data_pipe", 0).edit()
                .putString(AdPlacementIds.AD_TRANS_CONFIG, "{\"cached\":true}").commit();
        manager.init();
        Waits.until(() -> "{\"cached\":true}".equals(manager.getTransTargetJson()));
    }

    @Test
    public void terminatorEndsTheProcessOnlyWhenNoActivityResumesWithinThreeSeconds() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        manager.setTerminator(true);
        // The first activity stops while the terminator is armed, but a second one resumes inside
        // the three-second window.
        first.pause().stop();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Three seconds pass with the second activity resumed, so the process lives on and the
        // terminator stays set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(manager.isTerminator());

        second.pause().stop();
        // Once the last activity stops and three more seconds pass, the process is killed and the
        // flag is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(manager.isTerminator());
    }
}
