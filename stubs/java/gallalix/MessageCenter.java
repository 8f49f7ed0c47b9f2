/*
 * Stand-in for the message SDK's message centre (no message service here).
 */
package gallalix;

import android.content.Context;

public final class MessageCenter {
    private static MessageCenter instance;
    private boolean registered;

    private MessageCenter() {
    }

    public static synchronized MessageCenter getInstance(Context context) {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }
}
