/*
 * Exposes the underlying builder so that helpers can add actions and a style.
 */
package gallalix;

import android.app.Notification;

/**
 * A wrapped platform Notification.Builder.
 */
public interface NotificationBuilderWrapper {
    Notification.Builder getBuilder();

    Notification build();
}
