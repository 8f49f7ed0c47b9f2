/*
 * Turns NotificationParams into a silent, auto-cancelling Notification with a custom RemoteViews
 * layout. A click goes through SceneEmptyActivity, which receives the scene key and an intent for
 * the real target chosen by scene type. Dismissal sends a broadcast only for scenes not at level
 * A_PLUS.
 */
package gallalix;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.duapps.scene.CpuCoolActivity;
import com.duapps.scene.LandingPageActivity;
import com.duapps.scene.SceneEmptyActivity;

/**
 * 通知栏构建工厂
 */
public class NotificationFactory {
    
    /**
     * 根据参数建造通知栏
     */
    public static Notification buildNotification(Context context, NotificationParams params) {
        Notification notification = new Notification();
        // Auto-cancel with no defaults, sound or vibration, so the notice is silent and disappears
        // when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = 0;
        notification.sound = null;
        notification.vibrate = null;
        notification.icon = params.smallIcon;

        // The ticker falls back to the title when the ticker is null or empty.
        if (!TextUtils.isEmpty(params.ticker)) {
            notification.tickerText = params.ticker;
        } else {
            notification.tickerText = params.title;
        }

        Intent realIntent;
        if (SceneType.CPU_COOLER == params.sceneType) {
            realIntent = new Intent(context, CpuCoolActivity.class);
        } else {
            realIntent = new Intent(context, LandingPageActivity.class);
        }
        realIntent.setAction(String.valueOf(System.currentTimeMillis()));
        realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Creates extras if absent and adds the scene key, which also changes the caller's params
        // object.
        if (null == params.extras) {
            params.extras = new Bundle();
        }
        params.extras.putString("scene_type", params.sceneType.key);
        realIntent.putExtra("extra_data", params.extras);

        // A click opens SceneEmptyActivity, which carries the scene key and the real intent as an
        // extra.
        Intent intent = new Intent(context, SceneEmptyActivity.class);
        // A per-call action makes this intent differ from earlier ones under Intent.filterEquals,
        // so FLAG_CANCEL_CURRENT does not cancel PendingIntents already held by earlier notices.
        intent.setAction(String.valueOf(System.currentTimeMillis()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("scene_type", params.sceneType.key);
        intent.putExtra("extra_real_intent", realIntent);
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // The dismiss broadcast is set only for scenes whose level is not A_PLUS.
        if (SceneLevel.A_PLUS != params.sceneType.level) {
            notification.deleteIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                    "duscene.action_noti_delete"), PendingIntent.FLAG_CANCEL_CURRENT);
        }

        RemoteViews views;
        // layoutType 1 picks the one-line layout; any other value picks the two-line layout, which
        // is the only one that shows the title.
        if (1 == params.layoutType) {
            views = new RemoteViews(context.getPackageName(),
                    R.layout.ds_scene_notification_oneline);
        } else {
            views = new RemoteViews(context.getPackageName(),
                    R.layout.ds_scene_notification_twoline);
            views.setTextViewText(R.id.notification_title, params.title);
            // A color of 0 leaves the layout's own color.
            if (0 != params.titleColor) {
                views.setTextColor(R.id.notification_title, params.titleColor);
            }
        }
        views.setImageViewResource(R.id.notification_icon, params.largeIcon);
        if (!TextUtils.isEmpty(params.iconText)) {
            views.setTextViewText(R.id.notification_icon_text, params.iconText);
            views.setViewVisibility(R.id.notification_icon_text, View.VISIBLE);
        }
        views.setTextViewText(R.id.notification_content, params.content);
        if (0 != params.contentColor) {
            views.setTextColor(R.id.notification_content, params.contentColor);
        }
        // buttonText must be non-null here; it is upper-cased using the default locale.
        views.setTextViewText(R.id.notification_button, params.buttonText.toString()
                .toUpperCase());
        notification.contentView = views;

        return notification;
    }
}
