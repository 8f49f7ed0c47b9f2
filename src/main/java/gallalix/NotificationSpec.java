/*
 * A plain mutable holder, filled field by field and read by the notification builders. It has no
 * methods and checks nothing.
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
 * Everything a notification is built from: a base Notification and the fields set on top of it.
 */
public class NotificationSpec {
    public Context context;
    /**
     * Starts as an empty platform Notification, so a spec never carries a null base.
     */
    public Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence contentInfo;
    public RemoteViews tickerView;
    public int number;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public Bitmap largeIcon;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    /**
     * The time is shown unless a caller turns it off.
     */
    public boolean showWhen = true;
    public boolean useChronometer;
    public int priority;
    public CharSequence subText;
    public boolean localOnly;
    /**
     * people and actions start empty, not null, so they can be iterated or appended to at once.
     * extras and style may stay null.
     */
    public ArrayList<String> people = new ArrayList<>();
    public Bundle extras;
    public String groupKey;
    public boolean groupSummary;
    public String sortKey;
    public ArrayList<Notification.Action> actions = new ArrayList<>();
    public Notification.Style style;
}
