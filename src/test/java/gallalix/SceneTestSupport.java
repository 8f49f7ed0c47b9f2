/*
 * Shared helpers for the scene tests. They deliver config through DataPipe, find a scene's posted
 * notification by its type key and the shared notification id, and poll for it. They also read
 * texts from a notification's layout or an activity's content, and fire the periodic alarm
 * broadcast. awaitPosted alternates sleeping with draining the main looper, so that both
 * background work and queued main-thread work get a chance to post.
 */
package gallalix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the scene tests. */
final class SceneTestSupport {

    private SceneTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Delivers the scene config through the NOTIFY channel, as the config server would. */
    static void sceneConfig(String json) {
        DataPipe.deliver(PipeChannels.NOTIFY, json);
    }

    static Notification posted(SceneType type) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The scene type's key serves as the tag, with one notification id shared by all scenes.
        return shadowOf(nm).getNotification(type.key, SceneNotifier.NOTIFICATION_ID);
    }

    /** Waits up to 5 s for the scene's notification. */
    static Notification awaitPosted(SceneType type) throws InterruptedException {
        // 250 rounds of 20 ms each; every round drains the main looper so that queued work can run
        // before the next check.
        for (int i = 0; i < 250 && posted(type) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return posted(type);
    }

    /** The text of a view of the notification's layout. */
    static String text(Notification notification, int id) {
        // Inflates the notification's remote views against the app so a child view's text can be
        // read.
        View view = notification.contentView.apply(app(), null);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text that an activity shows as its only view. */
    static String screenText(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    static void sendPeriodicAlarm() {
        // The action is the package name plus a fixed suffix; idling the main looper lets the
        // receiver run before this returns.
        app().sendBroadcast(new Intent(app().getPackageName() + "_action_scene_periodtask"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
