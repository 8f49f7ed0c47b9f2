/*
 * Empty marker interface; BatteryStatusMonitor implements it.
 */
package gallalix;

public abstract interface SceneMarker
{
}
