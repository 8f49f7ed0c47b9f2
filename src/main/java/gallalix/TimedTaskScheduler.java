/*
 * Keeps one self-reposting runnable per task in a map, so the loop can be found and cancelled
 * later.
 */
package gallalix;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs each scheduled TimedTask on the main thread every getIntervalMillis(), re-reading the
 * interval before each wait.
 */
public final class TimedTaskScheduler {
    private static final TimedTaskScheduler instance = new TimedTaskScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TimedTask, Runnable> scheduled = new HashMap<>();

    private TimedTaskScheduler() {
    }

    public static TimedTaskScheduler getInstance() {
        return instance;
    }

    public synchronized void schedule(final TimedTask task) {
        // Scheduling a task again cancels its earlier loop first, so each task runs in at most one
        // loop.
        unschedule(task);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                task.execute();
                // The next wait starts after execute returns, so a slow execute pushes later runs
                // back.
                handler.postDelayed(this, task.getIntervalMillis());
            }
        };
        scheduled.put(task, tick);
        // The first run comes one interval after schedule, not at once.
        handler.postDelayed(tick, task.getIntervalMillis());
    }

    public synchronized void unschedule(TimedTask task) {
        Runnable tick = scheduled.remove(task);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }
}
