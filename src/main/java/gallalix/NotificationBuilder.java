/*
 * Wraps a platform Notification.Builder that is filled in one pass from an existing Notification
 * and explicit arguments. Sound, vibration, lights, icon, time, content view, delete intent and
 * flag-based options come from the Notification. Title, texts, intents, large icon, progress,
 * priority, grouping, color and visibility come from the arguments. extend hands the builder to
 * NotificationExtenderHelper, and build returns the finished Notification.
 */
package gallalix;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationBuilder implements NotificationBuilderWrapper, NotificationProvider {
	private Notification.Builder builder;

	public NotificationBuilder(Context context, Notification notification,
							   CharSequence title, CharSequence message, CharSequence info, RemoteViews remoteViews, int number,
							   PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax,
							   int progress, boolean progressIndeterminate, boolean showWhen, boolean useChronometer, int priority,
							   CharSequence subText, boolean localOnly, String category, ArrayList<String> people,
							   Bundle extras, int color, int visibility, Notification publicVersion, String group, boolean groupSummary,
							   String sortKey) {
		// The ongoing, alert-once and auto-cancel options, and the full-screen intent's
		// high-priority flag, are each true when their bit is set in notification.flags. setColor,
		// setVisibility, setCategory and setPublicVersion need API level 21 or later.
		builder = new Notification.Builder(context)
				.setWhen(notification.when)
				.setShowWhen(showWhen)
				.setSmallIcon(notification.icon,notification.iconLevel)
				.setContent(notification.contentView)
				.setTicker(notification.tickerText, remoteViews)
				.setSound(notification.sound, notification.audioStreamType)
				.setVibrate(notification.vibrate)
				.setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
				.setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
				.setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
				.setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
				.setDefaults(notification.defaults)
				.setContentTitle(title)
				.setContentText(message)
				.setSubText(subText)
				.setContentInfo(info)
				.setContentIntent(contentIntent)
				.setDeleteIntent(notification.deleteIntent)
				.setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
				.setLargeIcon(largeIcon)
				.setNumber(number)
				.setUsesChronometer(useChronometer)
				.setPriority(priority)
				.setProgress(progressMax, progress, progressIndeterminate)
				.setLocalOnly(localOnly)
				.setExtras(extras)
				.setGroup(group)
				.setGroupSummary(groupSummary)
				.setSortKey(sortKey)
				.setCategory(category)
				.setColor(color)
				.setVisibility(visibility)
				.setPublicVersion(publicVersion);
		// A null people list throws NullPointerException here; an empty list adds no one.
		for (String person : people) {
			builder.addPerson(person);
		}
	}

	@Override
	public void extend(NotificationExtender extender) {
		NotificationExtenderHelper.extend(this.builder, extender);
	}

	@Override
	public Notification.Builder getBuilder() {
		return builder;
	}

	@Override
	public Notification build() {
		// Each call builds a new Notification from the builder's current state.
		return builder.build();
	}

}
