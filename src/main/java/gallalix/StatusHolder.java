/*
 * A mutable singleton holding a number and a level that callers set together through update; level
 * starts at 1.
 */
package gallalix;

public final class StatusHolder {
    public static StatusHolder INSTANCE = new StatusHolder();
    public String number;
    public int level = 1;

    private StatusHolder() {
    }

    public final void update(int level, String number) {
        this.level = level;
        this.number = number;
    }
}
