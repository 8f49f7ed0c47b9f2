/*
 * Starts caller ID from the ad network config and saves the host app's label where the call cards
 * read it.
 */
package gallalix;

import android.content.Context;

/**
 * Takes the ad network config that DCApp built from toolbox_license.json and starts the toolbox
 * parts that read it: caller ID, whose placement is the config's "ducaller" entry, and which
 * names the host app on its cards by the label handed on here.
 */
public final class ToolboxSdk {
    private ToolboxSdk() {
    }

    /** config is null when DCApp could not read its asset. */
    public static void init(Context context, String config) {
        // With a null config neither caller ID nor the label is set up.
        if (config != null) {
            CallerSdk.init(context, config);
            // The label is read from the package manager on each init and stored in the call-card
            // preferences under "app_label".
            CallCardUtils.getPrefs().edit().putString("app_label",
                    context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()).apply();
        }
    }
}
