/*
 * Runs background work on two lazily made executors: a cached pool that grows threads as tasks
 * arrive, and one background-priority thread that runs housekeeping tasks one at a time in the
 * order they were submitted.
 */
package gallalix;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads: a pool for ordinary work and one low-priority thread for
 * housekeeping.
 */
public final class TaskRunner {
    private static ExecutorService executor;
    private static ExecutorService lowPriorityExecutor;

    private TaskRunner() {
    }

    /**
     * Synchronized and guarded by the null check, so both executors are created once even if
     * several threads call it first at the same time.
     */
    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            lowPriorityExecutor = Executors.newSingleThreadExecutor(new java.util.concurrent.ThreadFactory() {
                @Override
                public Thread newThread(final Runnable r) {
                    return new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Set inside the new thread, because setThreadPriority changes the
                            // priority of the calling thread.
                            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                            r.run();
                        }
                    }, "low-priority");
                }
            });
        }
    }

    public static void run(Runnable task) {
        // Calling init each time lets run work without a separate init call beforehand.
        init();
        executor.execute(task);
    }

    public static void runLowPriority(Runnable task) {
        init();
        lowPriorityExecutor.execute(task);
    }
}
