/*
 * Holds static readers for device state. One finds the scene whose notification is showing by its
 * notification id and tag. The other two turn raw memory figures and two /proc/stat samples into
 * percentages.
 */
package gallalix;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * What the scenes read from the device: the scene whose notification shows now, memory and CPU
 * use.
 */
public final class DeviceStatus {

    private DeviceStatus() {
    }

    /** The scene whose notification is showing, or null. */
    public static SceneType getActiveSceneType(Context context) {
        // getActiveNotifications exists only from API 23, so older devices always report no scene.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            // A scene notification is found by the shared id, and its tag holds the key that
            // SceneType.fromKey maps back to a scene.
            if (sbn.getId() == SceneNotifier.NOTIFICATION_ID && sbn.getTag() != null) {
                return SceneType.fromKey(sbn.getTag());
            }
        }
        return null;
    }

    /** Used memory in percent (0-100), or 0 when the platform gives no total. */
    public static int getMemoryUsagePercent() {
        int[] mem = MemoryUtil.getMemoryInfo();
        if (mem[1] <= 0) {
            return 0;
        }
        // Integer arithmetic, for example mem {1500, 4000} gives 100 - 150000/4000 = 100 - 37 =
        // 63.
        return 100 - 100 * mem[0] / mem[1];
    }

    /**
     * Busy CPU time in percent (0-100) over half a second, from /proc/stat; -1 where it cannot be
     * read. Blocks: call off the main thread.
     */
    public static int getCpuUsagePercent() {
        long[] first = readCpuTimes();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
            return -1;
        }
        long[] second = readCpuTimes();
        // A total that did not grow would divide by zero, so it also counts as unreadable.
        if (first == null || second == null || second[1] <= first[1]) {
            return -1;
        }
        // For example, busy grows by 120 and total grows by 400 jiffies between the samples,
        // giving 100*120/400 = 30.
        return (int) (100 * (second[0] - first[0]) / (second[1] - first[1]));
    }

    /** {busy, total} jiffies of all CPUs, or null. */
    private static long[] readCpuTimes() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = reader.readLine();
            // The trailing space picks the line that sums all CPUs, not a per-core line such as
            // "cpu0".
            if (line == null || !line.startsWith("cpu ")) {
                return null;
            }
            String[] fields = line.trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            // idle and iowait are the 4th and 5th values
            long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
            return new long[] {total - idle, total};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
