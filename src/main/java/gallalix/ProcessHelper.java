/*
 * Finds this process's name by matching its pid in ActivityManager's list of running processes,
 * then compares that name with the package name.
 */
package gallalix;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Tells the app's main process, whose name is the package name, from its other processes.
 */
public final class ProcessHelper {

    private ProcessHelper() {
    }

    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        // An unknown name counts as the main process. Callers that gate work on the main process
        // therefore still do it when the list is unavailable or does not contain this pid.
        return name == null || name.equals(context.getPackageName());
    }

    /** The name of this process, or null when the system does not list it. */
    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null process list both end in null.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
