/*
 * Checks the net-frequent scene: traffic counted per app between screen off and screen on posts a
 * notification naming the app that used the data. Robolectric does not track per-uid traffic, so
 * `UidTraffic` shadows `TrafficStats` with maps the test fills, readings being taken at each
 * screen broadcast. The test follows the notification's content intent through its
 * "extra_real_intent" to the landing page and checks the text it shows.
 */
package gallalix;

import static gallalix.SceneTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Looper;

import com.duapps.scene.LandingPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetFrequentSceneTest.UidTraffic.class)
public class NetFrequentSceneTest {

    /** Per-app traffic, which Robolectric does not count. */
    @Implements(TrafficStats.class)
    public static class UidTraffic {
        /**
         * Byte counts by uid; a uid with no entry reads as 0.
         */
        static final Map<Integer, Long> rx = new HashMap<>();
        static final Map<Integer, Long> tx = new HashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return rx.getOrDefault(uid, 0L);
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return tx.getOrDefault(uid, 0L);
        }
    }

    /**
     * Delivers the screen broadcast and runs the main looper so its receiver runs before the next
     * step.
     */
    private static void screen(String action) {
        app().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trafficWhileTheScreenWasOffPostsTheAppThatUsedIt() {
        // Turns the scene on with a threshold of 4.
        SceneTestSupport.sceneConfig("{\"net_frequent\":{\"enabled\":true,\"threshold\":4}}");
        ActivityManager.RunningAppProcessInfo quiet = new ActivityManager.RunningAppProcessInfo("com.example.quiet", 2001, new String[] {"com.example.quiet"});
        quiet.uid = 10201;
        ActivityManager.RunningAppProcessInfo busy = new ActivityManager.RunningAppProcessInfo("com.example.busy", 2002, new String[] {"com.example.busy"});
        busy.uid = 10202;
        // These two processes are what the scene sees as running.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(quiet, busy));
        UidTraffic.rx.put(10201, 1000L);
        // Readings at screen off are 1000 bytes received for each app.
        UidTraffic.rx.put(10202, 1000L);

        screen(Intent.ACTION_SCREEN_OFF);
        UidTraffic.rx.put(10201, 3000L);
        UidTraffic.rx.put(10202, 4000L);
        // While off, quiet gains 2000 bytes and busy 3000 received plus 2000 sent, 5000 in all;
        // only busy is expected to be named.
        UidTraffic.tx.put(10202, 2000L);
        screen(Intent.ACTION_SCREEN_ON);

        Notification notification = SceneTestSupport.posted(SceneType.NET_FREQUEN);
        assertNotNull(notification);
        // The notification's PendingIntent wraps the landing intent in "extra_real_intent", whose
        // "extra_data" bundle holds the package.
        Intent landing = shadowOf(notification.contentIntent).getSavedIntent().getParcelableExtra("extra_real_intent");
        assertEquals("com.example.busy", landing.getBundleExtra("extra_data").getString("pkg"));
        LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, landing).setup().get();
        assertEquals("com.example.busy used data while the screen was off", SceneTestSupport.screenText(page));
    }
}
