/*
 * Registers the runtime broadcast receivers that drive scene checks and arms the alarms that feed
 * them. start registers battery, package add/remove and connectivity receivers, the last also
 * listening for the two app-specific actions the alarms broadcast, then restores or starts the
 * period check and arms a repeating alarm. stop unregisters the receivers at most once per
 * registration and then stops the period trigger. getInstance gives one shared instance.
 */
package gallalix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.format.DateUtils;

import com.dl.shell.scenerydispatcher.trigger.BatteryInfoReceiver;
import com.dl.shell.scenerydispatcher.trigger.NetworkChangeReceiver;
import com.dl.shell.scenerydispatcher.trigger.PackageChangeReceiver;
import com.dl.shell.scenerydispatcher.trigger.PeriodTrigger;

import java.util.concurrent.atomic.AtomicBoolean;

public class SceneTrigger
{
  private static final boolean DEBUG = Log.isEnabled();
  private static SceneTrigger INSTANCE = null;
  private BatteryInfoReceiver batteryReceiver;
  private NetworkChangeReceiver networkReceiver;
  /**
   * Lets only the first stop after start unregister, since unregistering a receiver that is not
   * registered throws IllegalArgumentException.
   */
  private AtomicBoolean registered = new AtomicBoolean(false);

  private PackageChangeReceiver packageReceiver;

  private SceneTrigger() {}

  public static SceneTrigger getInstance()
  {
    if (INSTANCE == null)
      synchronized (SceneTrigger.class)
      {
        if (INSTANCE == null)
          INSTANCE = new SceneTrigger();
      }
    return INSTANCE;
  }

  public void start()
  {
    Context context = AppContext.get();
    this.batteryReceiver = new BatteryInfoReceiver();
    IntentFilter batteryfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last battery intent;
    // handing it on at once gives a reading without waiting for the next change.
    Intent batteryStatus = context.registerReceiver(this.batteryReceiver,
            batteryfilter);
    if (batteryStatus != null)
      BatteryInfoReceiver.onBatteryChanged(batteryStatus);
    packageReceiver = new PackageChangeReceiver();
    IntentFilter pkgFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
    pkgFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    // Package broadcasts carry a package: data URI, so without this scheme the filter would match
    // none of them.
    pkgFilter.addDataScheme("package");
    context.registerReceiver(this.packageReceiver, pkgFilter);
    this.registered.set(true);

    this.networkReceiver = new NetworkChangeReceiver();
    IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    // These are the actions the alarms below broadcast, so the network receiver also receives the
    // timer events.
    networkFilter.addAction(context.getPackageName() + "_action_scene_periodtask_restart");
    networkFilter.addAction(context.getPackageName() + "_action_scene_periodtask");

    context.registerReceiver(this.networkReceiver, networkFilter);
    scheduleCheck(context);
    // 21,600,000 ms is 6 hours between repeats.
    scheduleRepeatingTask(context, 21600000L);
  }

  public void scheduleCheck(Context context)
  {
    // A stored restart time above 0 re-arms the one-shot alarm for that time instead of starting
    // the period trigger now; 0 or less starts it immediately.
    long time = SceneStore.getPeriodTaskRestartTime(context);
    if (time > 0L)
    {
      schedulePeriodTask(context, time);
      return;
    }
    PeriodTrigger.getInstance().start();
  }

  public void stop()
  {
    Context context = AppContext.get();
    if (this.registered.getAndSet(false))
    {
      if (this.batteryReceiver != null)
        context.unregisterReceiver(this.batteryReceiver);
      if (this.packageReceiver != null)
        context.unregisterReceiver(this.packageReceiver);
      if (this.networkReceiver != null)
        context.unregisterReceiver(this.networkReceiver);
    }
    // Runs even when nothing was registered.
    stopPeriodTrigger(context);
  }

  public void stopPeriodTrigger(Context context)
  {
    PeriodTrigger.getInstance().stop();
  }

  /**
   * Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for this action,
   * and cancel before set leaves a single pending alarm. With RTC_WAKEUP, triggerAtMillis is
   * wall-clock milliseconds. It is persisted so scheduleCheck can re-arm it.
   */
  public void schedulePeriodTask(Context context, long triggerAtMillis)
  {
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
            0,
            new Intent(context.getPackageName() + "_action_scene_periodtask_restart"), PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(pendingIntent);
    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    if (DEBUG)
      Log.d("ShellScene", "周期性检测任务将重启于 = " +
              DateUtils.getRelativeTimeSpanString(context, triggerAtMillis));
    SceneStore.setPeriodTaskRestartTime(context, triggerAtMillis);
  }

  public void scheduleRepeatingTask(Context context, long intervalMillis)
  {
    // Request code 1 and its own action keep this pending intent distinct from the restart
    // alarm's, so cancelling one leaves the other in place.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1,
            new Intent(context.getPackageName() + "_action_scene_periodtask"),
            PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(pendingIntent);
    // Cancelling first replaces any earlier schedule; the first fire is 10 seconds from now, then
    // every intervalMillis.
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 10000L + System.currentTimeMillis(), intervalMillis,
            pendingIntent);
  }
}
