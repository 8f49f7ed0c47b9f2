/*
 * Stand-in for the push channel SDK's config (no push service here).
 */
package gallalix;

import android.content.Context;

public class PushChannelConfig {
    public boolean debug;
    public String environment;
    public int sid;

    public PushChannelConfig(Context context, String channel) {
    }
}
