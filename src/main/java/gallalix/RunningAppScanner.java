/*
 * getBackgroundApps fills a map through collectRunningApps and returns the map's values. Keying by
 * package keeps one AppProcessInfo per package, and the first process seen wins.
 */
package gallalix;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The other apps that run now, from the platform's process list (on newer systems the platform
 * lists only the app's own processes).
 */
public final class RunningAppScanner {

    private RunningAppScanner() {
    }

    /** The apps running in the background, one entry per package. */
    public static List<AppProcessInfo> getBackgroundApps(Context context) {
        HashMap<String, AppProcessInfo> apps = new HashMap<>();
        collectRunningApps(context, (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE), apps, true);
        // Copied into a new list. The order follows the HashMap, not the system's list.
        return new ArrayList<>(apps.values());
    }

    /**
     * Puts the running apps other than this one into out by package; with backgroundOnly, only
     * those that the user does not see or hear.
     */
    public static void collectRunningApps(Context context, ActivityManager am, HashMap<String, AppProcessInfo> out,
            boolean backgroundOnly) {
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Importance values grow as a process matters less. Anything below IMPORTANCE_SERVICE,
            // such as foreground or visible, is skipped, while service, cached and empty processes
            // are kept.
            if (backgroundOnly && process.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                continue;
            }
            // Without a package list, the process name is used as the package; for a default
            // process the two are the same.
            String[] packages = process.pkgList != null ? process.pkgList : new String[] {process.processName};
            for (String pkg : packages) {
                // This app's own package and entries already in the map are skipped, so a map
                // passed in with earlier results keeps its existing entries.
                if (pkg != null && !pkg.equals(context.getPackageName()) && !out.containsKey(pkg)) {
                    out.put(pkg, new AppProcessInfo(process.uid, pkg));
                }
            }
        }
    }
}
