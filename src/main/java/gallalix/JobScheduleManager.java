/*
 * Schedules a recurring update six hours ahead, either as JobScheduler job 1 or as an exact wakeup
 * alarm, each carrying the extra "update" = 17. The alarm path is used on pre-Lollipop devices, on
 * the two listed models, or when building the job throws. start() fetches the JobScheduler once,
 * schedules the first job, fetches config and starts DUCallerADService with command 18.
 * ScheduledUpdateThread later calls scheduleJob again, so each run queues the next one. The
 * jobScheduler field is shared state: scheduleJob submits a job only after start() has set it, and
 * cancelJob clears it so a later start() sets everything up again.
 */
package gallalix;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import com.ducaller.fsdk.ad.ADFillReceiver;
import com.ducaller.fsdk.ad.DUCallerADService;
import com.ducaller.fsdk.task.JobSchedulerService;

import java.util.Calendar;

public final class JobScheduleManager {
    /**
     * Created eagerly at class load, so every caller shares one jobScheduler field.
     */
    private static JobScheduleManager instance = new JobScheduleManager();

    public static JobScheduleManager getInstance() {
        return instance;
    }

    /**
     * Stays null until start() runs on Lollipop or later; it is also the guard that makes repeated
     * start() calls do nothing.
     */
    private JobScheduler jobScheduler = null;

    /**
     * Alarm path for scheduleJob: it broadcasts to ADFillReceiver with the same "update" = 17
     * extra that the job carries, at the instant held in calendar.
     */
    private static void scheduleAlarm(Calendar calendar) {
        Context context = CallerSdk.getContext();
        if (context != null) {
            try {
                Intent intent = new Intent(context, ADFillReceiver.class);
                intent.putExtra("update", 17);
                intent.setAction("com.ducaller.fsdk.config");

                // Request code 0 with a fixed action and component gives the same PendingIntent
                // every time. The cancel below therefore drops any earlier alarm, and a new one
                // never stacks beside it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                // Android M and later get setExactAndAllowWhileIdle so the alarm still fires in
                // Doze. KitKat and later need setExact because plain set() may be deferred from
                // KitKat on; older releases treat set() as exact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final void start() {
        Context context = CallerSdk.getContext();
        if (context != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        // A failure here is only logged. scheduleJob repeats the same lookup
                        // inside its own catch, which falls back to the alarm.
                        Class.forName("com.ducaller.fsdk.task.JobSchedulerService");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Only the first call after process start, or after cancelJob, schedules,
                    // fetches config and starts the service. Later calls fall through silently.
                    if(jobScheduler == null){
                        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                        scheduleJob();
                        CallerConfigManager.fetchConfig();
                        DUCallerADService.startWithCommand(context, 18);
                    }
                } else {
                    DUCallerADService.start(context);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (context != null) {
                    DUCallerADService.start(context);
                }
            }
        }
    }

    /**
     * Job id 1 is the only id scheduleJob uses. Clearing the field lets the next start() fetch the
     * scheduler again and reschedule.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void cancelJob() {
        try {
            if (jobScheduler != null) {
                jobScheduler.cancel(1);
            }
            jobScheduler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scheduleJob() {
        Calendar calendar = java.util.Calendar.getInstance();
        // 21,600,000 ms is 6 hours. With the milliseconds zeroed, a call at 10:15:30.742 targets
        // 16:15:30.000.
        calendar.setTimeInMillis(System.currentTimeMillis() + 21600000L);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        new StringBuilder("sendUpdateBroadcastEverySix request time ").append(calendar.get(java.util.Calendar.DATE)).append(":").append(calendar.get(Calendar.HOUR_OF_DAY)).append(" MINUTE ").append(calendar.get(Calendar.MINUTE)).append(" : model:").append(Build.MODEL);
        String model = Build.MODEL;
        // These conditions send scheduling to the alarm instead of JobScheduler.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || "GN9012".equals(model) || "MI 2".equals(model)) {
            scheduleAlarm(calendar);
        } else {
            Context context = CallerSdk.getContext();
            try {
                Class.forName("com.ducaller.fsdk.task.JobSchedulerService");
                ComponentName serviceComponent = new ComponentName(context, JobSchedulerService.class);
                PersistableBundle persistableBundle = new PersistableBundle(2);
                persistableBundle.putInt("update", 17);
                JobInfo.Builder builder = new JobInfo.Builder(1, serviceComponent);
                // The latency is measured again from the current time. It comes out up to 999 ms
                // plus elapsed time short of six hours, because the target's milliseconds were
                // zeroed.
                builder.setMinimumLatency(calendar.getTimeInMillis() - System.currentTimeMillis());
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                // JobScheduler refuses persisted jobs from apps without this permission, so
                // persistence, which keeps the job across reboot, is requested only when the
                // permission is held.
                if (DisplayGate.hasPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED)) {
                    builder.setPersisted(true);
                }
                builder.setExtras(persistableBundle);
                // When start() has not set the scheduler, this path schedules nothing and does not
                // fall back to the alarm.
                if (jobScheduler != null) {
                    jobScheduler.schedule(builder.build());
                }
            } catch (Throwable e) {
                // Any failure while building or submitting the job, including a missing
                // JobSchedulerService class, uses the alarm for the same target time.
                scheduleAlarm(calendar);
            }
        }
    }
}
