/*
 * Runs the periodic caller-ID work as a JobService by handing it to a separate thread, since
 * onStartJob runs on the main thread.
 */
package com.ducaller.fsdk.task;

import android.app.job.JobParameters;
import android.app.job.JobService;

import gallalix.JobScheduleManager;
import gallalix.ScheduledUpdateThread;

/**
 * The periodic caller-ID job: refreshes the config and spam database on its own thread, which
 * also schedules the next run.
 */
public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        new ScheduledUpdateThread(JobScheduleManager.getInstance(), "JobSchedulerService", params.getExtras()).start();
        // Returning false tells the scheduler no work is pending, so the job is finished at once
        // while the thread keeps running.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to retry a stopped job.
        return false;
    }
}
