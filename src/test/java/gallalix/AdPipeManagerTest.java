/*
 * Sends bodies through DataPipe on each pipe channel and checks that AdPipeManager and
 * GlobalConfigs serve what each body sets, including fallbacks for missing or unusable fields. It
 * also checks that bodies cached in the data_pipe preferences are replayed when callbacks
 * register. Finally it checks that an EXTRA body leads, after thirty minutes of looper time, to a
 * ConfigReporter log whose floatsearch section matches the user's group.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdPipeManagerTest {

    @Test
    public void channelBodiesReachTheirSettings() {
        DataPipe.deliver(PipeChannels.FRONT_CLEAN, "{\"front_switch\":true,\"front_interval\":5,\"front_threshold\":-1}");
        assertTrue(AdPipeManager.isFrontSwitchOn());
        assertEquals(5, AdPipeManager.getFrontInterval());
        // A threshold of -1 is not served; the getter returns 70 in its place.
        assertEquals(70, AdPipeManager.getFrontThreshold());

        DataPipe.deliver(PipeChannels.SPLASH, "{\"sp_switch\":true}");
        assertEquals("{\"sp_switch\":true}", GlobalConfigs.getSplashConfig());
        assertTrue(AdPipeManager.isSpSwitchOn());
        // The body has no show time, so the getter falls back to 1500.
        assertEquals(1500, AdPipeManager.getSpShowTime());

        DataPipe.deliver(PipeChannels.SWIPE, "{\"organ_switch\":true,\"timestamp\":7,\"open_pro_time\":3}");
        assertTrue(GlobalConfigs.getOrganSwitch("swipe", true, false));
        // The same swipe switch reads true or false depending on the second argument; only the
        // pushed organ_switch was true.
        assertFalse(GlobalConfigs.getOrganSwitch("swipe", false, false));
        assertEquals(7, GlobalConfigs.getTimestamp("swipe"));
        assertEquals(3, GlobalConfigs.getSwipeProtectTime());

        DataPipe.deliver(PipeChannels.CALLER, "{\"sw_n\":true}");
        assertTrue(GlobalConfigs.getOrganSwitch("caller", false, true));
        // The caller body sets no protect time, yet 6 is served.
        assertEquals(6, GlobalConfigs.getCallerProtectTime());

        DataPipe.deliver(PipeChannels.PROMO, "{\"banner\":\"on\"}");
        // Each promo key is stored in promo_config under a "value_" prefix, so "banner" becomes
        // value_banner.
        assertEquals("on", RuntimeEnvironment.getApplication().getSharedPreferences("promo_config", 0).getString("value_banner", null));

        // An empty push leaves the stored config as it was.
        DataPipe.deliver(PipeChannels.FRONT_CLEAN, "");
        assertTrue(AdPipeManager.isFrontSwitchOn());
    }

    @Test
    public void cachedBodiesAreReplayedAtRegistration() {
        RuntimeEnvironment.getApplication().getSharedPreferences("data_pipe", 0).edit()
                .putString(PipeChannels.SPLASH, "{\"cached\":1}").commit();
        AdPipeManager.getInstance().registerCallbacks();
        Waits.until(() -> "{\"cached\":1}".equals(GlobalConfigs.getSplashConfig()));
    }

    @Test
    public void extraBodyReportsTheFloatSearchSettingsOfTheUsersGroup() throws Exception {
        DataPipe.deliver(PipeChannels.EXTRA, "{\"nuptime\":4,\"timestamp\":0,\"setitem_organ_new\":true,"
                + "\"fswitch_organ_new\":false,\"setitem_organ\":false,\"fswitch_notorgan_new\":true}");
        // Thirty minutes of looper time let the delayed report run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        String report = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConfigReporter")) {
            // Keeps the last ConfigReporter message, which is the report sent after this delivery.
            report = item.msg;
        }
        JSONObject floatSearch = new JSONObject(report).getJSONObject("floatsearch");
        assertEquals(4, floatSearch.getInt("nuptime"));
        // setitem true and fswitch false come from setitem_organ_new and fswitch_organ_new, not
        // from setitem_organ (false) or fswitch_notorgan_new (true), so the user is read as an
        // organic new user.
        assertTrue(floatSearch.getBoolean("setitem"));
        assertFalse(floatSearch.getBoolean("fswitch"));
    }
}
