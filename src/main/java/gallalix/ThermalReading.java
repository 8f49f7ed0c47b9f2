/*
 * An immutable holder for one temperature, in whichever unit its maker chose.
 */
package gallalix;

/**
 * One temperature reading.
 */
public class ThermalReading {
    private final float temperature;

    public ThermalReading(float temperature) {
        this.temperature = temperature;
    }

    public float getTemperature() {
        return temperature;
    }
}
