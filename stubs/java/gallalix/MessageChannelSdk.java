/*
 * Stand-in for the message channel SDK (no message service here). The real SDK delivers cloud
 * config bodies to the data pipe; here none arrive, and DataPipe.deliver is where a body enters.
 */
package gallalix;

import android.content.Context;

public final class MessageChannelSdk {

    private MessageChannelSdk() {
    }

    public static void init(MessageChannelConfig config) {
    }

    public static void start(Context context, String channel) {
    }
}
