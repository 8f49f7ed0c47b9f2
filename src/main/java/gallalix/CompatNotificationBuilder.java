/*
 * Builds a notification by copying each NotificationSpec field into a PlatformNotificationBuilder,
 * attaching the spec's actions and style, and passing that builder to the callback, which produces
 * the final Notification.
 */
package gallalix;

import android.app.Notification;

/**
 * 通知栏建造者
 */
class CompatNotificationBuilder extends NotificationBuilderBase {

    @Override
    public Notification build(NotificationSpec spec, NotificationBuilderCallback callback) {
        PlatformNotificationBuilder builder = new PlatformNotificationBuilder(spec.context,
                spec.notification, spec.contentTitle, spec.contentText, spec.contentInfo,
                spec.tickerView, spec.number, spec.contentIntent, spec.fullScreenIntent,
                spec.largeIcon, spec.progressMax, spec.progress, spec.progressIndeterminate,
                spec.showWhen, spec.useChronometer, spec.priority, spec.subText, spec.localOnly,
                spec.people, spec.extras, spec.groupKey, spec.groupSummary, spec.sortKey);
        // Actions and style are attached before the callback builds, so they are part of what it
        // receives.
        NotificationHelper.addActions(builder, spec.actions);
        NotificationHelper.addStyle(builder, spec.style);
        return callback.build(spec, builder);
    }

}
