package gallalix;

public final class StatusHolder {
    public static StatusHolder INSTANCE = new StatusHolder();
    public String label;
    public int level = 1;

    private StatusHolder() {
    }

    public final void update(int level, String label) {
        this.level = level;
        this.label = label;
    }
}
