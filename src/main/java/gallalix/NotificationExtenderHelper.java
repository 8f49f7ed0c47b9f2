/*
 * Hands the builder to the extender and drops what it returns, so an extender must change the
 * builder it was given.
 */
package gallalix;

import android.app.Notification;

public final class NotificationExtenderHelper {

    private NotificationExtenderHelper() {
    }

    public static void extend(Notification.Builder builder, NotificationExtender extender) {
        extender.extend(builder);
    }
}
