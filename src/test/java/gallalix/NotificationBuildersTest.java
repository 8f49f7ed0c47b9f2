/*
 * Checks that the notification builders carry their inputs through to the built `Notification`.
 * These are the long positional `NotificationBuilder` constructor, `CompatNotificationBuilder`
 * given a `NotificationSpec` with actions and a style and a callback that just builds, and
 * `LegacyNotificationHelper`, which sets both content and full-screen intents. Text fields are
 * read back from the notification's extras.
 */
package gallalix;

import static gallalix.SceneTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.cleanmaster.trashcleaner.rambooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotificationBuildersTest {
    /**
     * FLAG_IMMUTABLE is required for PendingIntents on recent Android versions; the same instance
     * is later compared by identity.
     */
    private final PendingIntent open = PendingIntent.getActivity(app(), 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);

    private static String extra(Notification n, String key) {
        // A missing extra becomes the string "null" rather than null.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void notificationBuilderCarriesItsArguments() {
        Notification base = new Notification();
        base.icon = R.drawable.ic_notification;
        // The auto-cancel flag on this base notification must survive the build.
        base.flags = Notification.FLAG_AUTO_CANCEL;
        ArrayList<String> people = new ArrayList<>();
        // Among these positional arguments, 100 and 40 give a progress of 40, and "group" and
        // CATEGORY_STATUS set group and category.
        Notification n = new NotificationBuilder(app(), base, "Title", "Message", "Info", null, 3, open, null, null,
                100, 40, false, true, false, Notification.PRIORITY_HIGH, "Sub", false, Notification.CATEGORY_STATUS,
                people, new Bundle(), 0xFF00FF00, Notification.VISIBILITY_PUBLIC, null, "group", true, "k").build();
        assertEquals("Title", extra(n, Notification.EXTRA_TITLE));
        assertEquals("Message", extra(n, Notification.EXTRA_TEXT));
        assertEquals(40, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertSame(open, n.contentIntent);
        assertEquals(Notification.CATEGORY_STATUS, n.category);
        assertEquals("group", n.getGroup());
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
    }

    @Test
    public void compatBuilderAddsActionsAndStyle() {
        NotificationSpec spec = new NotificationSpec();
        spec.context = app();
        spec.notification.icon = R.drawable.ic_notification;
        spec.contentTitle = "Spec title";
        spec.actions.add(new Notification.Action(R.drawable.ic_notification, "Act", open));
        spec.style = new Notification.BigTextStyle().bigText("Long text");
        Notification n = new CompatNotificationBuilder().build(spec, new NotificationBuilderCallback() {
            // The callback only builds from the platform builder, so everything checked comes from
            // the spec.
            @Override
            public Notification build(NotificationSpec s, PlatformNotificationBuilder builder) {
                return builder.build();
            }
        });
        assertEquals("Spec title", extra(n, Notification.EXTRA_TITLE));
        assertEquals("Act", n.actions[0].title.toString());
        assertEquals("Long text", extra(n, Notification.EXTRA_BIG_TEXT));
    }

    @Test
    public void legacyHelperSetsTheEventInfoAndFullScreenIntent() {
        // The same PendingIntent is passed as both intents, and each field must hold that exact
        // instance.
        Notification n = LegacyNotificationHelper.buildNotification(new Notification(), app(), "Old", "Style", open, open);
        assertEquals("Old", extra(n, Notification.EXTRA_TITLE));
        assertSame(open, n.fullScreenIntent);
        assertSame(open, n.contentIntent);
    }
}
