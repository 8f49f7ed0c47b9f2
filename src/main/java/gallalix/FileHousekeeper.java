/*
 * Static cleanup of the log folder and the app cache folder: cleanExpired deletes by age, and
 * trimCache deletes the oldest files first by size.
 */
package gallalix;

import android.content.Context;

import com.duapps.cleanmaster.DCApp;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the app's files from piling up: old logs go, and the cache stays under its size limit.
 */
public final class FileHousekeeper {
    /**
     * 7 days = 604,800,000 ms.
     */
    static final long LOG_MAX_AGE_MILLIS = 7L * 24 * 60 * 60 * 1000;
    /**
     * 20 MiB = 20,971,520 bytes.
     */
    static final long CACHE_MAX_BYTES = 20L * 1024 * 1024;

    private FileHousekeeper() {
    }

    /** Deletes files in the log directory that are older than a week. */
    public static void cleanExpired() {
        File[] files = new File(AppConstants.logDir).listFiles();
        if (files == null) {
            return;
        }
        // A file last modified more than a week before now is deleted, and subfolders are left
        // alone.
        long oldest = System.currentTimeMillis() - LOG_MAX_AGE_MILLIS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    /** Deletes the oldest files of the app's cache directory until it fits its limit. */
    public static void trimCache() {
        Context context = DCApp.getInstance();
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Deleting only files means subfolders never leave the list, and the size drops only when
        // a delete succeeds.
        for (int i = 0; i < files.length && total > CACHE_MAX_BYTES; i++) {
            if (files[i].isFile()) {
                long size = files[i].length();
                if (files[i].delete()) {
                    total -= size;
                }
            }
        }
    }
}
