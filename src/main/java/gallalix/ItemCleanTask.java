/*
 * Runnable owned by a BatteryStatusMonitor. add queues CleanItem lists under the list's own lock.
 * run cleans a snapshot with the application context, posts notifyListeners to the monitor's
 * handler, then empties the queue.
 */
package gallalix;

import java.util.ArrayList;
import java.util.List;

/**
 * Cleans a copy of the pending items so the lock is not held during the slow clean, then posts a
 * listener update and empties the list.
 */
class ItemCleanTask implements Runnable
{
  final BatteryStatusMonitor monitor;
  private List<CleanItem> pending;

  ItemCleanTask(BatteryStatusMonitor monitor)
  {
    this.monitor = monitor;
    this.pending = new ArrayList(1);
  }

  void add(List<CleanItem> items)
  {
    synchronized (this.pending)
    {
      this.pending.addAll(items);
    }
  }

  private List<CleanItem> snapshotItems()
  {
    ArrayList items = new ArrayList();
    // Copied under the same lock that add uses, so the snapshot never sees a list that add is
    // still changing.
    synchronized (this.pending)
    {
      items.addAll(this.pending);
      return items;
    }
  }

  public void run()
  {
    BatteryStatusMonitor.cleanItems(AppContext.get(), snapshotItems());
    // Listeners are notified on the handler's thread, and only after cleanItems has returned.
    this.monitor.handler.post(new Runnable()
    {
      public void run()
      {
        monitor.notifyListeners();
      }
    });
    synchronized (this.pending)
    {
      pending.clear();
      return;
    }
  }
}
