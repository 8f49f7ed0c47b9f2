/*
 * Checks what DCApp.onCreate leaves behind once Robolectric has created the application for each
 * test: the instance, the crash handler, a repeating heartbeat alarm, a screen-on receiver, grid
 * ad ids, stored install and version state, deep-link retries and the ad config handed to the ad
 * network. Side effects are read through log lines counted by tag and prefix, and work done off
 * the main thread is waited for with Waits.until. Some tests call onCreate a second time after
 * changing package info or the process list.
 */
package com.duapps.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.cleanmaster.trashcleaner.rambooster.R;

import gallalix.AdSids;
import gallalix.AppConstants;
import gallalix.CrashHandler;
import gallalix.FeatureSwitch;
import gallalix.GlobalConfigs;
import gallalix.GridManager;
import gallalix.Waits;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Robolectric builds a fresh application per test and runs its onCreate; the cast requires the
     * application class to be DCApp.
     */
    private final DCApp app = (DCApp) RuntimeEnvironment.getApplication();

    private ShadowAlarmManager.ScheduledAlarm heartbeatAlarm() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm can be set by background start-up work, so the helper waits until one appears
        // and then looks it up again to return it.
        Waits.until(() -> findHeartbeat(shadowOf(am).getScheduledAlarms()) != null);
        return findHeartbeat(shadowOf(am).getScheduledAlarms());
    }

    private static ShadowAlarmManager.ScheduledAlarm findHeartbeat(List<ShadowAlarmManager.ScheduledAlarm> alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            // The heartbeat is recognised by the action of the intent saved in its PendingIntent;
            // the first match is returned, or null if there is none.
            if (AppConstants.actionDcmr.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private static int logCount(String tag, String prefix) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void mainProcessRunsTheWholeChain() {
        assertSame(app, DCApp.getInstance());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        ShadowAlarmManager.ScheduledAlarm alarm = heartbeatAlarm();
        // Repeats every half day, and its intent carries a_f = 1; the default of 0 would show a
        // missing extra.
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.interval);
        assertEquals(1, shadowOf(alarm.operation).getSavedIntent().getIntExtra("a_f", 0));
        boolean screenReceiver = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // ORs over all receivers, so any one ScreenOnReceiver that filters ACTION_SCREEN_ON is
            // enough.
            screenReceiver |= w.broadcastReceiver instanceof ScreenOnReceiver && w.intentFilter.hasAction(Intent.ACTION_SCREEN_ON);
        }
        assertTrue(screenReceiver);
        assertEquals(AdSids.GRID, GridManager.gridSid1);
        assertEquals(AdSids.GRID_SECONDARY, GridManager.gridSid2);
    }

    @Test
    public void firstStartStoresInstallStateAndALaterUpgradeMarksTheUser() throws Exception {
        // On a first start the user state is 0, and the current version code is recorded as 1.
        assertEquals(0, GlobalConfigs.getUserState());
        assertEquals(1, GlobalConfigs.getLastVersionCode(app, 0));
        long installTime = GlobalConfigs.getInstallTime(app);
        assertTrue(installTime > 0);

        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Raising versionCode to 2 and rerunning onCreate stands for an upgrade: the user state
        // becomes 1, the stored version follows, and the install time from the first start is
        // kept.
        info.versionCode = 2;
        app.onCreate();
        assertEquals(1, GlobalConfigs.getUserState());
        assertEquals(2, GlobalConfigs.getLastVersionCode(app, 0));
        assertEquals(installTime, GlobalConfigs.getInstallTime(app));
    }

    @Test
    public void secondaryProcessStopsAfterSettingTheInstance() {
        // The only listed process is this pid under the ":remote" name, so onCreate sees itself
        // running in a secondary process.
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(remote));
        int inits = logCount("DuAdNetwork", "init");
        // Cleared so that the assertion below proves the rerun set the instance again.
        DCApp.instance = null;

        app.onCreate();
        assertSame(app, DCApp.getInstance());
        // No new ad network init line, which shows onCreate stopped right after setting the
        // instance.
        assertEquals(inits, logCount("DuAdNetwork", "init"));
    }

    @Test
    public void heartbeatAlarmReachesAliveReceiver() throws Exception {
        int alive = app.getSharedPreferences("keep_alive", Context.MODE_PRIVATE).getInt("alive_count", 0);
        // Firing the PendingIntent by hand delivers the heartbeat broadcast, and idle runs its
        // receiver: alive_count rises by exactly one, and last_alive gets a time.
        heartbeatAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(alive + 1, app.getSharedPreferences("keep_alive", Context.MODE_PRIVATE).getInt("alive_count", 0));
        assertTrue(app.getSharedPreferences("alive_report", Context.MODE_PRIVATE).getLong("last_alive", 0) > 0);
    }

    @Test
    public void showToastShowsTheStringAsHtml() {
        // The string is shown as HTML, so the toast holds its plain text; idle runs the
        // main-thread work that shows it.
        DCApp.showToast(R.string.opda_global_about, Toast.LENGTH_LONG);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("About", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void newUserTriesTheDeepLinkThreeTimesThenIsReported() {
        // The app-link stand-in never finds a link, so start-up fetched three times.
        assertEquals(3, GlobalConfigs.getFacebookDeeplinkCount(app));
        int reports = logCount("StatsTracker", "user");
        assertTrue(reports >= 1);

        // With the switch off and the count reset to 0, reportNewUser sends its report at once and
        // leaves the count at 0.
        FeatureSwitch.facebookEnabled = false;
        GlobalConfigs.setFacebookDeeplinkCount(app, 0);
        app.reportNewUser();
        assertEquals(0, GlobalConfigs.getFacebookDeeplinkCount(app));
        assertEquals(reports + 1, logCount("StatsTracker", "user"));
    }

    @Test
    public void adConfigIsFormattedFromTheAssetAndHandedOn() throws Exception {
        String adConfig = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DuAdNetwork")) {
            // Keeps the last message starting with "init "; the text after the prefix is the JSON
            // config.
            adConfig = item.msg.startsWith("init ") ? item.msg.substring("init ".length()) : adConfig;
        }
        JSONObject config = new JSONObject(adConfig);
        // The first entries of the ducaller and native arrays carry the AdSids ids, so the asset's
        // placeholders were filled in.
        assertEquals(AdSids.CALLER, config.getJSONArray("ducaller").getJSONObject(0).getInt("pid"));
        assertEquals(AdSids.INNER_MULTI_RESULT, config.getJSONArray("native").getJSONObject(0).getInt("pid"));
        // DCApp and then caller ID's CallerSdk.init each hand it to the ad network
        assertEquals(2, logCount("DuAdNetwork", "init " + adConfig));
        // No "${caller}" placeholder is left in the formatted config.
        assertFalse(adConfig.contains("${caller}"));
    }
}
