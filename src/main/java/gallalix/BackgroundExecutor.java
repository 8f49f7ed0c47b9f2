/*
 * Passes the task to TaskRunner.run unchanged, adding no ordering or error handling.
 */
package gallalix;

/**
 * Runs work off the main thread on TaskRunner's pool.
 */
public final class BackgroundExecutor {

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        TaskRunner.run(task);
    }
}
