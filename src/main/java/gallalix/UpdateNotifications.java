/*
 * Supplies the update notification's icon, channel and custom layout.
 */
package gallalix;

import android.widget.RemoteViews;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.duapps.cleanmaster.DCApp;

/**
 * How the update notification looks.
 */
public final class UpdateNotifications {

    /** Icon and channel of the update notification. */
    public static final class Settings {
        public final int smallIcon = R.drawable.ic_notification;
        /**
         * Uses the same channel id as NotificationCenter.
         */
        public final String channelId = NotificationCenter.CHANNEL_ID;
    }

    public static final Settings settings = new Settings();

    private UpdateNotifications() {
    }

    public static RemoteViews createRemoteViews() {
        // Built with the app's own package name, so the layout resource is looked up in this app.
        return new RemoteViews(DCApp.getInstance().getPackageName(), R.layout.update_notification);
    }
}
