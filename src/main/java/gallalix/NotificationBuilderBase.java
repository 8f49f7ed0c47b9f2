/*
 * Subclasses fill a platform builder from the spec, then let the callback produce the final
 * Notification.
 */
package gallalix;

import android.app.Notification;

/**
 * Builds a Notification from a NotificationSpec with the platform builder of its API level.
 */
public abstract class NotificationBuilderBase {
    public abstract Notification build(NotificationSpec spec, NotificationBuilderCallback callback);
}
