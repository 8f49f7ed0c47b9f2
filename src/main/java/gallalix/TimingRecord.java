/*
 * A singleton that records a number with start, end and call timestamps in milliseconds. start
 * stamps startTime from the wall clock, callers assign endTime and callTime directly, and reset
 * zeroes all of them.
 */
package gallalix;

public final class TimingRecord {
    public static final TimingRecord INSTANCE = new TimingRecord();
    public long endTime;
    public String number;
    public long callTime;
    public long startTime;

    public static TimingRecord getInstance() {
        return INSTANCE;
    }

    public final void start(String number) {
        this.startTime = System.currentTimeMillis();
        this.number = number;
    }

    public final long getElapsed() {
        // Example: a startTime of 1000 and an endTime of 4500 give 3500 ms; if endTime was never
        // set, the result is negative.
        return this.endTime - this.startTime;
    }

    public final void reset() {
        this.startTime = 0;
        this.endTime = 0;
        this.number = null;
        this.callTime = 0;
    }
}
