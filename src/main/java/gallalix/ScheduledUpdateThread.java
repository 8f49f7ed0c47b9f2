/*
 * Runs one scheduled update on its own named thread, choosing the work from the job extras and
 * always scheduling the next run afterwards.
 */
package gallalix;

import android.os.PersistableBundle;

import com.ducaller.fsdk.ad.DUCallerADService;

public final class ScheduledUpdateThread extends Thread {
    final JobScheduleManager scheduler;
    final PersistableBundle extras;

    public ScheduledUpdateThread(JobScheduleManager scheduler, String name, PersistableBundle extras) {
        super(name);
        this.scheduler = scheduler;
        this.extras = extras;
    }

    @Override
    public final void run() {
        super.run();
        if (CallerSdk.getContext() != null) {
            // getInt yields 0 when "update" is absent. Any extras without 17 therefore take the
            // else branch, which cancels job 1 and clears the scheduler field before fetching
            // config.
            if (17 == extras.getInt("update")) {
                // 周期性刷新
                CallerConfigManager.fetchConfig();
                DUCallerADService.startWithCommand(CallerSdk.getContext(), 18);
                // Chains the next run six hours out, so the update repeats as long as this thread
                // keeps running.
                scheduler.scheduleJob();
            } else {
                scheduler.cancelJob();
                CallerConfigManager.fetchConfig();
                scheduler.scheduleJob();
            }
        }
    }
}
