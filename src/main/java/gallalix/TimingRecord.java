package gallalix;

public final class TimingRecord {
    public static final TimingRecord INSTANCE = new TimingRecord();
    public long endTime;
    public String label;
    public long lastValue;
    public long startTime;

    public static TimingRecord getInstance() {
        return INSTANCE;
    }

    public final void start(String label) {
        this.startTime = System.currentTimeMillis();
        this.label = label;
    }

    public final long getElapsed() {
        return this.endTime - this.startTime;
    }

    public final void reset() {
        this.startTime = 0;
        this.endTime = 0;
        this.label = null;
        this.lastValue = 0;
    }
}
