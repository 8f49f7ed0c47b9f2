/*
 * Keeps one shared on/off switch, which starts on, and a map of named boolean flags. The switch is
 * volatile, so every thread sees a change without locking. Flag writes lock the instance because
 * HashMap alone does not guard concurrent puts.
 */
package gallalix;

import java.util.HashMap;
import java.util.Map;

/**
 * Switch for Log, plus named flags that record why it was changed.
 */
public final class LogSettings {
    private static final LogSettings instance = new LogSettings();

    private volatile boolean enabled = true;
    private final Map<String, Boolean> flags = new HashMap<>();

    private LogSettings() {
    }

    public static LogSettings getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void setFlag(String name, boolean value) {
        flags.put(name, value);
    }
}
