/*
 * Registers the app's single notification channel with id "default", named after the app and set
 * to default importance. Below Android O channels do not exist, so init does nothing there.
 */
package gallalix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * Creates the notification channel that the app's notifications are posted on.
 */
public final class NotificationCenter {
    public static final String CHANNEL_ID = "default";

    private NotificationCenter() {
    }

    public static void init(Context context) {
        // Creating a channel whose id already exists only updates it, so init can run on every
        // start. SceneNotifier.postNotification later moves its notifications onto this id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
