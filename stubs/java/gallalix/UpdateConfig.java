/*
 * Stand-in for the update SDK's config (no update server here).
 */
package gallalix;

import android.content.Context;

public class UpdateConfig {
    public String serverUrl;
    public Context context;
    public boolean debug;
    public String productName;
    public String environment = "prod";
}
