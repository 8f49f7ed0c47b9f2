/*
 * Applies a spec's action list and its style to a wrapped builder.
 */
package gallalix;

import android.app.Notification;

import java.util.List;

public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static void addActions(NotificationBuilderWrapper builder, List<Notification.Action> actions) {
        // Actions are added in list order; a null list throws.
        for (Notification.Action action : actions) {
            builder.getBuilder().addAction(action);
        }
    }

    public static void addStyle(NotificationBuilderWrapper builder, Notification.Style style) {
        // A null style leaves the builder's current style as it is.
        if (style != null) {
            builder.getBuilder().setStyle(style);
        }
    }
}
