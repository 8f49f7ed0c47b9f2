/*
 * Stand-in for the message channel SDK's config (no message service here).
 */
package gallalix;

import android.content.Context;

public class MessageChannelConfig {
    public String environment;
    public int sid;
    public int backupSid;

    public MessageChannelConfig(Context context, boolean debug) {
    }
}
