package gallalix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;

import com.dl.shell.scenerydispatcher.trigger.BatteryInfoReceiver;
import com.dl.shell.scenerydispatcher.trigger.NetworkChangeReceiver;
import com.dl.shell.scenerydispatcher.trigger.PackageChangeReceiver;
import com.dl.shell.scenerydispatcher.trigger.PeriodTrigger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that registers the battery, package and network receivers and arms the
 * two scene alarms. The registered flag ties start and stop together.
 */
public class SceneTrigger
{
  private static final boolean DEBUG = Log.isEnabled();
  private static SceneTrigger INSTANCE = null;
  private BatteryInfoReceiver batteryReceiver;
  private NetworkChangeReceiver networkReceiver;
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

  /**
   * Registers all receivers first, then arms the restart check and a repeating alarm every
   * 21600000 ms (6 hours), first firing 10 s from now.
   */
  public void start()
  {
    Context localContext = AppContext.get();
    this.batteryReceiver = new BatteryInfoReceiver();
    IntentFilter batteryfilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
    // For a sticky broadcast such as battery change, registerReceiver returns the last intent at
    // once, so the current state is fed in without waiting for the next change.
    Intent batteryStatus = localContext.registerReceiver(this.batteryReceiver,
            batteryfilter);
    if (batteryStatus != null)
      BatteryInfoReceiver.onBatteryChanged(batteryStatus);
    packageReceiver = new PackageChangeReceiver();
    IntentFilter pkgFilter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
    pkgFilter.addAction("android.intent.action.PACKAGE_ADDED");
    pkgFilter.addDataScheme("package");
    localContext.registerReceiver(this.packageReceiver, pkgFilter);
    this.registered.set(true);

    this.networkReceiver = new NetworkChangeReceiver();
    IntentFilter networkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    // The network receiver also handles both alarm actions. Prefixing them with the package name
    // keeps them distinct per app.
    networkFilter.addAction(localContext.getPackageName() + "_action_scene_periodtask_restart");
    networkFilter.addAction(localContext.getPackageName() + "_action_scene_periodtask");

    localContext.registerReceiver(this.networkReceiver, networkFilter);
    scheduleCheck(localContext);
    scheduleRepeatingTask(localContext, 21600000L);
  }

  /**
   * A stored restart time above zero re-arms the one-shot alarm for that time. Zero or less starts
   * the periodic trigger right away.
   */
  public void scheduleCheck(Context paramContext)
  {
    long time = SceneStore.getPeriodTaskRestartTime(paramContext);
    if (time > 0L)
    {
      schedulePeriodTask(paramContext, time);
      return;
    }
    PeriodTrigger.getInstance().start();
  }

  public void stop()
  {
    Context paramContext = AppContext.get();
    // getAndSet makes the receivers unregister only once, even if stop runs twice. The period
    // trigger is stopped on every call.
    if (this.registered.getAndSet(false))
    {
      if (this.batteryReceiver != null)
        paramContext.unregisterReceiver(this.batteryReceiver);
      if (this.packageReceiver != null)
        paramContext.unregisterReceiver(this.packageReceiver);
      if (this.networkReceiver != null)
        paramContext.unregisterReceiver(this.networkReceiver);
    }
    stopPeriodTrigger(paramContext);
  }

  public void stopPeriodTrigger(Context paramContext)
  {
    PeriodTrigger.getInstance().stop();
  }

  /**
   * Request code 0 with FLAG_UPDATE_CURRENT (134217728) reuses one pending intent for this action,
   * and cancel before set leaves a single pending alarm. Type 0 is RTC_WAKEUP, so paramLong is
   * wall-clock milliseconds. It is persisted so scheduleCheck can re-arm it.
   */
  public void schedulePeriodTask(Context paramContext, long paramLong)
  {
    PendingIntent localPendingIntent = PendingIntent.getBroadcast(paramContext,
            0,
            new Intent(paramContext.getPackageName() + "_action_scene_periodtask_restart"), 134217728);
    AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService("alarm");
    localAlarmManager.cancel(localPendingIntent);
    localAlarmManager.set(0, paramLong, localPendingIntent);
    if (DEBUG)
      Log.d("ShellScene", "周期性检测任务将重启于 = " +
              DateUtils.getRelativeTimeSpanString(paramContext, paramLong));
    SceneStore.setPeriodTaskRestartTime(paramContext, paramLong);
  }

  public void scheduleRepeatingTask(Context paramContext, long paramLong)
  {
    // Request code 1 keeps this pending intent apart from the restart one.
    PendingIntent localPendingIntent = PendingIntent.getBroadcast(paramContext, 1,
            new Intent(paramContext.getPackageName() + "_action_scene_periodtask"),
            134217728);
    AlarmManager localAlarmManager = (AlarmManager)paramContext.getSystemService("alarm");
    localAlarmManager.cancel(localPendingIntent);
    localAlarmManager.setRepeating(0, 10000L + System.currentTimeMillis(), paramLong,
            localPendingIntent);
  }
}
