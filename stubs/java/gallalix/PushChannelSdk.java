/*
 * Stand-in for the push channel SDK (no push service here): no message ever arrives.
 */
package gallalix;

import android.content.Context;

public final class PushChannelSdk {

    private PushChannelSdk() {
    }

    public static void init(PushChannelConfig config) {
    }

    public static void start(Context context, String channel) {
    }
}
