/*
 * Subclasses supply both the period and the work for the scheduler.
 */
package gallalix;

/**
 * A task that TimedTaskScheduler runs again and again, asking for its interval before each wait.
 */
public abstract class TimedTask {

    public abstract long getIntervalMillis();

    public abstract void execute();
}
