/*
 * Snapshot of one battery reading, with the percentage derived from level and scale on demand.
 */
package gallalix;

import java.util.List;

public class BatteryStatus
{
    private double level;
    private double scale;
    private List<CleanItem> items;
    private boolean charging = false;

    /**
     * While charging, level itself is the percent; otherwise it is scaled, e.g. level 3, scale 4
     * gives 75. A scale of 0 gives infinity (or NaN if level is 0 too), which the cast turns into
     * Integer.MAX_VALUE or 0.
     */
    public int getPercent()
    {
        if (charging)
            return (int)level;
        return (int)(100 * level / scale);
    }

    public BatteryStatus(double level, double scale, boolean charging,
                         List<CleanItem> items)
    {
        this.level = level;
        this.scale = scale;
        this.items = items;
        this.charging = charging;
    }
}
