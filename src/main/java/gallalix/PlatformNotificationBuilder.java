/*
 * Passes NotificationSpec's fields to the NotificationBuilder superclass constructor, with fixed
 * values for the arguments the spec has no field for.
 */
package gallalix;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * A NotificationBuilder from the fields that NotificationSpec has; category, colour, visibility
 * and public version stay unset.
 */
public class PlatformNotificationBuilder extends NotificationBuilder {

    /**
     * Takes one argument per spec field, in the spec's declaration order. actions and style are
     * not passed; NotificationHelper can add those to a wrapped builder.
     */
    public PlatformNotificationBuilder(Context context, Notification notification, CharSequence title,
            CharSequence message, CharSequence info, RemoteViews tickerView, int number, PendingIntent contentIntent,
            PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax, int progress,
            boolean progressIndeterminate, boolean showWhen, boolean useChronometer, int priority,
            CharSequence subText, boolean localOnly, ArrayList<String> people, Bundle extras, String group,
            boolean groupSummary, String sortKey) {
        // The null, 0, 0 and null sit at fixed positions in the superclass order. A new field must
        // go in at its matching position: neighbouring parameters share types (ints,
        // CharSequences, booleans), so an argument in the wrong place still compiles.
        super(context, notification, title, message, info, tickerView, number, contentIntent, fullScreenIntent,
                largeIcon, progressMax, progress, progressIndeterminate, showWhen, useChronometer, priority, subText,
                localOnly, null, people, extras, 0, 0, null, group, groupSummary, sortKey);
    }
}
