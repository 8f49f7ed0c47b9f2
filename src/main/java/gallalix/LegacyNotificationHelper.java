/*
 * Fills in an existing Notification through setLatestEventInfo and sets its fullScreenIntent
 * field; no new object is built.
 */
package gallalix;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * 通过旧版系统 API 设置通知内容和全屏 Intent
 */
class LegacyNotificationHelper {
	/**
	 * Changes and returns the same Notification object. setLatestEventInfo exists only in platform
	 * SDKs before API level 23.
	 */
	public static Notification buildNotification(Notification notification, Context context, CharSequence contentTitle,
			CharSequence contentText, PendingIntent contentIntent, PendingIntent fullScreenIntent) {
		
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		// A plain field assignment, so a null argument clears any full-screen intent already on
		// the object.
		notification.fullScreenIntent = fullScreenIntent;
		
		return notification;
	}
}
