/*
 * Pairs a battery percentage with the millisecond time it was sampled.
 */
package gallalix;

/**
 * 电量记录
 */
class BatterySample {
    int percent;
    long timeMillis;
    
    BatterySample(int percent, long timeMillis) {
        this.percent = percent;
        this.timeMillis = timeMillis;
    }
}
