/*
 * Checks the housekeeping done by the app: on start, logs older than
 * `FileHousekeeper.LOG_MAX_AGE_MILLIS` are removed and the cache is cut down to `CACHE_MAX_BYTES`
 * by deleting its oldest files. It also checks that `CrashHandler` writes a crash log only when
 * some trace in the exception chain runs through a class under "com.duapps".
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.duapps.cleanmaster.DCApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class HousekeepingTest {

    /**
     * Makes a file of the given length without writing data and backdates its modified time by age
     * milliseconds.
     */
    private static File file(File dir, String name, long length, long age) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    @Test
    public void startRemovesOldLogsAndTrimsTheCache() throws Exception {
        DCApp app = DCApp.getInstance();
        File logs = new File(AppConstants.logDir);
        File oldLog = file(logs, "old.txt", 10, FileHousekeeper.LOG_MAX_AGE_MILLIS + 60000);
        File newLog = file(logs, "new.txt", 10, 0);
        // Each cache file is just over half the limit, so the two together exceed it by 2 bytes
        // when the limit is even; deleting the older one, a minute old, is enough.
        File oldCache = file(app.getCacheDir(), "a", FileHousekeeper.CACHE_MAX_BYTES / 2 + 1, 60000);
        File newCache = file(app.getCacheDir(), "b", FileHousekeeper.CACHE_MAX_BYTES / 2 + 1, 0);

        app.onCreate();
        // Cleanup runs asynchronously after onCreate, so the test polls for the deletions.
        Waits.until(() -> !oldLog.exists() && !oldCache.exists());
        assertTrue(newLog.exists());
        assertTrue(newCache.exists());
    }

    @Test
    public void crashesAreWrittenOnlyWhenTheirTraceRunsThroughTheFilteredPackage() {
        CrashHandler handler = CrashHandler.getInstance(DCApp.getInstance());
        File logs = new File(AppConstants.logDir);
        // Counts logs already present so that files from other tests do not matter.
        int before = logs.exists() ? logs.list().length : 0;

        RuntimeException outside = new RuntimeException("outside");
        // A trace made only of a java.lang.Thread frame must not be logged.
        outside.setStackTrace(new StackTraceElement[] {new StackTraceElement("java.lang.Thread", "run", null, 1)});
        handler.uncaughtException(Thread.currentThread(), outside);
        assertEquals(before, logs.exists() ? logs.list().length : 0);

        RuntimeException inside = new RuntimeException("inside", new IllegalStateException());
        // Only the cause has a frame under "com.duapps", and the top trace is the same as before,
        // so the handler has to follow causes to write this one.
        inside.getCause().setStackTrace(new StackTraceElement[] {new StackTraceElement("com.duapps.x.Y", "z", null, 1)});
        inside.setStackTrace(outside.getStackTrace());
        handler.uncaughtException(Thread.currentThread(), inside);
        assertEquals(before + 1, logs.list().length);
        assertFalse(logs.list()[0].isEmpty());
    }
}
