/*
 * Launches AboutActivity with a MAIN intent after Robolectric has created the application. It
 * waits briefly and flushes the main looper so start-up work settles, then prints to standard
 * output the application class and package, every visible text on screen, the registered receivers
 * with their actions, the started services and the alarms with their intervals. It asserts nothing
 * and only reports what start-up did.
 */
package com.duapps.cleanmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * Starts the app under Robolectric as Android does and prints what it shows (README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        DCApp app = (DCApp) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(app, AboutActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, launch).setup().get();
        // The real sleep lets background start-up threads finish; idle then runs what they posted
        // to the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        StringBuilder screen = new StringBuilder();
        texts(about.getWindow().getDecorView(), screen);
        System.out.println("screen " + about.getClass().getSimpleName() + ":" + screen);
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            System.out.println("receiver: " + w.broadcastReceiver.getClass().getName() + " " + actions(w));
        }
        // Each call removes one started-service intent until null is returned, so every service is
        // printed once, in start order.
        for (Intent service = shadowOf(app).getNextStartedService(); service != null;
                service = shadowOf(app).getNextStartedService()) {
            System.out.println("service: " + service.getComponent().getClassName());
        }
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            System.out.println("alarm: " + shadowOf(alarm.operation).getSavedIntent().getAction()
                    + " every " + alarm.interval / 60000 + " min");
        }
    }

    /**
     * Joins the filter's actions with ", ", e.g. "a, b"; a filter without actions gives an empty
     * string.
     */
    private static String actions(ShadowApplication.Wrapper w) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < w.intentFilter.countActions(); i++) {
            sb.append(i == 0 ? "" : ", ").append(w.intentFilter.getAction(i));
        }
        return sb.toString();
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE cuts off its whole subtree, and
     * every TextView, buttons included, adds " [text]".
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
