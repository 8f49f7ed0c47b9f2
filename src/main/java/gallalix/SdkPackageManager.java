/*
 * Coordinates the SDK across apps that embed it, so that one of them is treated as active.
 * getSdkPackageList finds packages with a receiver for the sync action, and pickActivePackage
 * chooses the one installed first. getActiveSdkPkgName keeps that choice in Prefs through
 * CallCardUtils. setSdkState broadcasts the new state to the other apps, stops or starts the call
 * monitor and scheduled work, then records the state with CallCardUtils.setSdkDisabled.
 */
package gallalix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.ducaller.fsdk.ad.ADFillReceiver;
import com.ducaller.fsdk.ad.DUCallerADService;
import com.ducaller.fsdk.callmonitor.component.CallMonitorService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 接入SDK包重复接入管理类
 */
public final class SdkPackageManager {
    /**
     * Created eagerly when the class loads, so the context field is captured at that moment.
     */
    private static SdkPackageManager instance = new SdkPackageManager();
    /**
     * Taken once from CallerSdk and not reassigned; a null here stays null for the life of the
     * singleton.
     */
    private               Context    context  = CallerSdk.getContext();

    private SdkPackageManager() { }

    public static SdkPackageManager getInstance() {
        return instance;
    }

    private static void setActivePkg(String activePkg) {
        CallCardUtils.getInstance();
        CallCardUtils.setActiveSdkPkgName(activePkg);
    }

    /**
     * Acts only while the SDK is disabled: clears the sdk_disable flag in Prefs and restarts the
     * monitor and jobs, leaving the four feature switches unchanged.
     */
    public static void restoreMonitorIfEnabled() {
        CallCardUtils.getInstance();
        if (CallCardUtils.isSdkDisabled()) {
            Prefs.putBoolean("sdk_disable", false);
            CallMonitorService.start(CallerSdk.getContext());
            JobScheduleManager.getInstance().start();
        }
    }

    /**
     * Returns the package name of each app with a receiver for the sync action; empty when none
     * resolve.
     */
    private List getSdkPackageList() {
        List<ResolveInfo> rlist = context.getPackageManager()
            .queryBroadcastReceivers(new Intent("com.fsdk.caller.sync.self"), 0);
        List<String> pkgList = new ArrayList<String>();

        // 收集注册了同步广播的应用包名
        if (rlist != null && rlist.size() > 0) {
            int count = rlist.size();
            for (int i = 0; i < count; i++) {
                ResolveInfo ri = rlist.get(i);
                pkgList.add(ri.activityInfo.packageName);
            }
        }

        return pkgList;
    }

    /**
     * One entry or none means this app is active. Otherwise the package with the earliest first
     * install time wins, and an install time of 0 counts as unset, so the next package replaces
     * it. Example: A 500, B 300, C 400 gives B.
     */
    private String pickActivePackage() {
        String activeSdkPackage;

        List pkgList = getSdkPackageList();
        if (pkgList.size() <= 1) {
            activeSdkPackage = context.getPackageName();
        } else {
            String oldestPkgName = null;
            long oldestInstallTime = 0;
            PackageManager pm = context.getPackageManager();
            Iterator iterator = pkgList.iterator();

            while (iterator.hasNext()) {
                String pkgName = (String)iterator.next();
                long installTime = AppInfoHelper.getFirstInstallTime(pm, pkgName);
                new StringBuilder().append(pkgName).append(":").append(installTime);
                if (oldestInstallTime == 0) {
                    oldestPkgName = pkgName;
                    oldestInstallTime = installTime;
                } else if (installTime < oldestInstallTime) {
                    oldestPkgName = pkgName;
                    oldestInstallTime = installTime;
                }
            }

            activeSdkPackage = oldestPkgName;
        }

        return activeSdkPackage;
    }

    public final boolean setSdkState(boolean isDisable) {
        // 通知其他应用停止/开启 SDK服务
        if (context != null) {
            // Other apps receive this app's package name together with the new state.
            Intent intent = new Intent("android.intent.action.fsdk.state.changed");
            intent.putExtra("active_sdk_pkg", context.getPackageName());
            intent.putExtra("sdk_disable_state", isDisable);
            context.sendBroadcast(intent);
        }

        if (isDisable) {
            Context appContext = CallerSdk.getContext();
            if (appContext != null) {
                CallMonitorService.stop(appContext);
                DUCallerADService.stop(appContext);
            }
            JobScheduleManager mJobManager = JobScheduleManager.getInstance();
            // From Lollipop on, scheduled work is cancelled through JobScheduleManager; older
            // releases use an alarm instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mJobManager.cancelJob();
            } else {
                // 取消拉去广告配置数据服务
                Context context = CallerSdk.getContext();
                if (context != null) {
                    Intent intent = new Intent(context,
                        ADFillReceiver.class);
                    intent.putExtra("update", 17);
                    // AlarmManager.cancel matches by request code and Intent.filterEquals, which
                    // ignores extras, so any alarm with request code 0 aimed at ADFillReceiver is
                    // cancelled.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                    AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                    am.cancel(pendingIntent);
                }
            }
        } else {
            CallMonitorService.start(CallerSdk.getContext());
            JobScheduleManager.getInstance().start();
        }

        CallCardUtils.getInstance();
        // Persists the flag and flips the feature switches; the returned value is always true.
        return CallCardUtils.setSdkDisabled(isDisable);
    }

    /**
     * Exactly one receiver means this app is active, and that name is stored. Otherwise the stored
     * name is used unless it is empty or no longer installed; then pickActivePackage chooses and
     * stores a new one, which is this app when no receivers exist.
     */
    public final String getActiveSdkPkgName() {
        String pkgName;
        List pkgList = getSdkPackageList();

        new StringBuilder().append("getActivitySdkPkgName.pkgList.size=").append(pkgList.size());

        if (pkgList.size() == 1) {
            setActivePkg(context.getPackageName());
            pkgName = context.getPackageName();
        } else {
            CallCardUtils.getInstance();
            if (Prefs.contains("active_sdk_pkg_name")) {
                pkgName = Prefs.getString("active_sdk_pkg_name", "");
            } else {
                SharedPreferences preferences = CallCardUtils.getPrefs();
                if (preferences == null) {
                    pkgName = "";
                } else {
                    pkgName = preferences.getString("active_sdk_pkg_name", "");
                    Prefs.putString("active_sdk_pkg_name", pkgName);
                }
            }

            if (TextUtils.isEmpty(pkgName) || !AppInfoHelper.isPackageInstalled(pkgName)) {
                pkgName = pickActivePackage();
                setActivePkg(pkgName);
            }
        }

        return pkgName;
    }
}
