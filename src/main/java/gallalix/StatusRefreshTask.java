/*
 * The Runnable behind BatteryStatusMonitor.refresh: it builds the status on whatever thread runs
 * it, then posts delivery to the monitor's main-looper handler. There each live listener receives
 * onStatusBuilt, and the monitor's refreshing flag is cleared.
 */
package gallalix;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class StatusRefreshTask implements Runnable
{
  final BatteryStatusMonitor monitor;
  private boolean force;

  public StatusRefreshTask(BatteryStatusMonitor monitor, boolean force)
  {
    this.monitor = monitor;
    this.force = force;
  }

  public void run()
  {
    // Built off the main thread; final so the posted runnable can capture it.
    final BatteryStatus res = this.monitor.buildStatus();
    this.monitor.handler.post(new Runnable()
    {
      public void run()
      {
        synchronized (monitor.listeners)
        {
          Iterator iterator = monitor.listeners.iterator();
          while (true)
          {
            if (!iterator.hasNext())
            {
              // Cleared only after every listener has run, so refresh calls made during delivery
              // are dropped.
              StatusRefreshTask.this.monitor.refreshing = false;
              return;
            }
            StatusListener listener = (StatusListener)((WeakReference)iterator.next()).get();
            if (listener != null)
              listener.onStatusBuilt(res);
          }
        }
      }
    });
  }
}
