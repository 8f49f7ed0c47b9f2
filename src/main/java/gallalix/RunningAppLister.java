/*
 * Collects package names from every process that ActivityManager reports. Order is first seen and
 * repeats are dropped, since several packages can share one process and one package can run in
 * several.
 */
package gallalix;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the packages of the running app processes.
 */
public class RunningAppLister {
    private final Context context;

    public RunningAppLister(Context context) {
        // Keeps the application context, so holding this object does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public List<String> getRunningPackages() {
        List<String> packages = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pkgList != null) {
                    for (String pkg : info.pkgList) {
                        // List.contains makes each add linear in the list's length. A null process
                        // list from the system gives an empty result.
                        if (!packages.contains(pkg)) {
                            packages.add(pkg);
                        }
                    }
                }
            }
        }
        return packages;
    }
}
