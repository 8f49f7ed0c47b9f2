/*
 * Callbacks from BatteryStatusMonitor: onStatusChanged gets the cached scale and level,
 * onStatusBuilt each refreshed status on the main thread.
 */
package gallalix;

public abstract interface StatusListener
{
  public abstract void onStatusChanged(double scale, double level);

  public abstract void onStatusBuilt(BatteryStatus status);
}
