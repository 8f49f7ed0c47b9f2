/*
 * Asks ActivityManager, through the application context, for the device's memory figures.
 */
package gallalix;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtil {

    private MemoryUtil() {
    }

    /** {available, total} memory in KB, from the platform. */
    public static int[] getMemoryInfo() {
        ActivityManager am = (ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Bytes are divided by 1024 before the int cast. For example, 8589934592 bytes become
        // 8388608 KB, well inside int range.
        return new int[] {(int) (info.availMem / 1024), (int) (info.totalMem / 1024)};
    }
}
