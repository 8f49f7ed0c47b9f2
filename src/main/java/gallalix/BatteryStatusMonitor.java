/*
 * Process-wide battery status hub. init wires the stats provider, a main-looper handler, the clean
 * and refresh tasks and the listener list, and must run before addListener, refresh, clean or
 * notifyListeners, which all use those fields. refresh builds a BatteryStatus on a TaskRunner
 * thread and StatusRefreshTask delivers it to listeners on the main thread. notifyListeners pushes
 * the scale and level cached by the last buildStatus. Listeners are held weakly, so a listener
 * must be kept alive elsewhere to keep receiving callbacks.
 */
package gallalix;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BatteryStatusMonitor implements SceneMarker
{
  public static volatile BatteryStatusMonitor INSTANCE;
  private BatteryStatsProvider batteryStats;
  private double level = 0d;
  private double scale = 0d;

  private ItemCleanTask cleanTask;
  Handler handler;
  ArrayList<WeakReference<StatusListener>> listeners;
  private StatusRefreshTask refreshTask;

  public boolean initialized;
  /**
   * Set by refresh and cleared by StatusRefreshTask after listeners run on the main thread; a
   * refresh arriving meanwhile is dropped.
   */
  boolean refreshing = false;

  /**
   * Double-checked locking; because INSTANCE is volatile, other threads see the object only fully
   * constructed.
   */
  public static BatteryStatusMonitor getInstance()
  {
    if (INSTANCE == null)
      synchronized (BatteryStatusMonitor.class)
      {
        if (INSTANCE == null)
          INSTANCE = new BatteryStatusMonitor();
      }
    return INSTANCE;
  }

  /**
   * Blocks the calling thread: cleans each item by name in list order, then sleeps 500 ms before
   * returning, so it belongs off the main thread. An empty list still sleeps.
   */
  public static void cleanItems(Context context, List<CleanItem> items)
  {
    Iterator iterator = items.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        SystemClock.sleep(500L);
        return;
      }
      CleanHelper.clean(context, ((CleanItem)iterator.next()).name);
    }
  }

  /**
   * isCharging returns false, so the status percent is always level scaled by scale, and the item
   * list is always empty. The provider is refreshed before both reads so scale and level come from
   * one sample; the cached fields are what notifyListeners later reports.
   */
  public BatteryStatus buildStatus()
  {
    List<CleanItem> list;
    boolean isCharging = isCharging();
    list = Collections.emptyList();
    this.batteryStats.refresh();
    this.scale = batteryStats.getScale();
    this.level = batteryStats.getLevel();
    return new BatteryStatus(this.level, this.scale, isCharging, list);
  }

  public boolean isCharging()
  {
    return false;
  }

  public void init()
  {
    this.batteryStats = ServiceLocator.getInstance().getService(BatteryStatsProvider.class);
    this.handler = new Handler(AppContext.get().getMainLooper());
    this.cleanTask = new ItemCleanTask(this);
    this.refreshTask = new StatusRefreshTask(this, true);
    this.listeners = new ArrayList();
    this.initialized = true;
  }

  public void addListener(StatusListener listener)
  {
    synchronized (this.listeners)
    {
      this.listeners.add(new WeakReference<StatusListener>(listener));
    }
  }

  /** Builds the status on a background thread and hands it to the listeners; one run at a time. */
  public void refresh()
  {
    if (this.refreshing)
      return;
    this.refreshing = true;
    TaskRunner.run(this.refreshTask);
  }

  /** Cleans the items on a background thread, then notifies the listeners. */
  public void clean(List<CleanItem> items)
  {
    this.cleanTask.add(items);
    TaskRunner.run(this.cleanTask);
  }

  final void notifyListeners()
  {
    synchronized (this.listeners)
    {
      Iterator iterator = this.listeners.iterator();
      while (true)
      {
        if (!iterator.hasNext())
          return;
        // Entries whose listener has been collected are skipped but stay in the list.
        StatusListener listener = ((WeakReference<StatusListener>)iterator.next()).get();
        if (listener != null)
          listener.onStatusChanged(this.scale, this.level);
      }
    }
  }
}
