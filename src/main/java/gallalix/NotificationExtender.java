/*
 * Receives a builder, adds its own settings and returns a builder.
 */
package gallalix;

import android.app.Notification;

/**
 * Adds to a platform notification builder (for example what a wearable shows).
 */
public interface NotificationExtender {
    Notification.Builder extend(Notification.Builder builder);
}
