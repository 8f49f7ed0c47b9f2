package gallalix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void swipeSwitchIsAppliedEachNewProtectInterval() {
        // The body turns swipe on for organic new users and shortens the interval to one hour.
        DataPipe.deliver(PipeChannels.SWIPE, "{\"organ_switch_new\":true,\"open_pro_time\":1}");
        idle(Duration.ofMinutes(59));
        assertFalse(SwipeManager.getInstance().isEnabled());
        idle(Duration.ofMinutes(32));
        assertTrue(SwipeManager.getInstance().isEnabled());
    }

    @Test
    public void callerShowFollowsItsSwitchAtTheCheckInterval() {
        DataPipe.deliver(PipeChannels.CALLER, "{\"sw_org_n\":true,\"p_t\":1}");
        idle(Duration.ofMinutes(91));
        // CallerSdk.enableSdk: caller ID is no longer disabled
        assertFalse(Prefs.getBoolean("sdk_disable", true));

        DataPipe.deliver(PipeChannels.CALLER, "{\"sw_org_n\":false,\"p_t\":1}");
        idle(Duration.ofMinutes(91));
        assertTrue(Prefs.getBoolean("sdk_disable", false));
    }

    @Test
    public void lockScreenDefaultSwitchIsAppliedEveryOpenProtectInterval() {
        GlobalConfigs.setOrganSwitch("screensaver", true, true, true);
        idle(Duration.ofHours(6).plusMinutes(31));
        assertTrue(LockScreenController.getInstance(app).isEnabled());
    }
}
