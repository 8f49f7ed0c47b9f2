/*
 * Startup work queued by CallerSdk.init: it starts JobScheduleManager and, when the stored
 * first-run time is zero or less, saves the current time under first_time.
 */
package gallalix;

final class StartupTask implements Runnable {
    @Override
    public final void run() {
        JobScheduleManager.getInstance().start();
        CallCardUtils.getInstance();
        if (CallCardUtils.getFirstTime() <= 0L) {
            Prefs.putLong("first_time", System.currentTimeMillis());
        }
    }
}
