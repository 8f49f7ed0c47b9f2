/*
 * Passed to NotificationBuilderBase.build; turns the spec's filled builder into a Notification.
 */
package gallalix;

import android.app.Notification;

/**
 * Makes the Notification from the filled platform builder.
 */
public interface NotificationBuilderCallback {
    Notification build(NotificationSpec spec, PlatformNotificationBuilder builder);
}
