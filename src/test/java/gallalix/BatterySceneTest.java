/*
 * Drives the battery_sharpdec scene end to end. Sticky ACTION_BATTERY_CHANGED broadcasts feed
 * battery levels under a config with threshold 5, and the test checks that a notification is
 * posted only once the drop reaches that threshold. It then follows the notification's tap intent
 * through SceneEmptyActivity to LandingPageActivity and checks the title each shows.
 */
package gallalix;

import static gallalix.SceneTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.duapps.scene.LandingPageActivity;
import com.duapps.scene.SceneEmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatterySceneTest {

    /**
     * Scale 100 makes the level a percentage; idling the main looper lets the app's battery
     * receiver run before the caller asserts.
     */
    private static void battery(int level) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharpDeclinePostsTheSceneAndItsTapOpensTheLandingPage() {
        SceneTestSupport.sceneConfig("{\"battery_sharpdec\":{\"enabled\":true,\"intervalHours\":6,\"threshold\":5}}");
        // From 80 to 77 is a drop of 3, under the threshold of 5, so nothing is posted yet.
        battery(80);
        battery(77);
        assertNull(SceneTestSupport.posted(SceneType.BATTERY_SHARPDEC));
        // 77 to 75 is only 2, but 80 to 75 is 5, so the decline is counted from the earlier 80 and
        // reaches the threshold.
        battery(75);
        Notification notification = SceneTestSupport.posted(SceneType.BATTERY_SHARPDEC);
        assertNotNull(notification);
        assertEquals(app().getString(R.string.battery_sharpdec_title),
                SceneTestSupport.text(notification, R.id.notification_content));
        assertEquals(NotificationCenter.CHANNEL_ID, notification.getChannelId());

        // The content intent opens SceneEmptyActivity, which on create starts the landing page
        // with an "extra_data" bundle naming the scene type.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SceneEmptyActivity.class.getName(), tap.getComponent().getClassName());
        SceneEmptyActivity empty = Robolectric.buildActivity(SceneEmptyActivity.class, tap).create().get();
        Intent landing = shadowOf(empty).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("battery_sharpdec", landing.getBundleExtra("extra_data").getString("scene_type"));
        // setup() runs the landing page through its full start, so its view shows the same title
        // string as the notification.
        LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, landing).setup().get();
        assertEquals(app().getString(R.string.battery_sharpdec_title), SceneTestSupport.screenText(page));
    }
}
