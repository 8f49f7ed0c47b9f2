/*
 * Static wrapper over android.util.Log that asks LogSettings before every message. Switching
 * logging off or on takes effect at the next call, and nothing is written while it is off.
 */
package gallalix;

/**
 * The app's logger. Every part logs through it; LogSettings switches it off once start-up is done.
 */
public final class Log {

    private Log() {
    }

    public static boolean isEnabled() {
        return LogSettings.getInstance().isEnabled();
    }

    public static void d(String tag, String msg) {
        if (isEnabled()) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isEnabled()) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isEnabled()) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isEnabled()) {
            android.util.Log.e(tag, msg);
        }
    }

    /**
     * Passes the throwable on, so its stack trace is logged with the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (isEnabled()) {
            android.util.Log.e(tag, msg, tr);
        }
    }
}
