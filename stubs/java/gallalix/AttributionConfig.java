/*
 * Stand-in for the attribution SDK's config (no attribution service here).
 */
package gallalix;

import android.content.Context;

public class AttributionConfig {
    public String environment;
    public OrganicChecker organicChecker;

    public AttributionConfig(Context context, boolean debug) {
    }
}
