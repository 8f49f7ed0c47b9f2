/*
 * Supplies the app's launcher intent as a push screen, using the package name of the given
 * context.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app as its launcher would; null when the app has no launcher activity.
 */
public class DefaultPushScreen implements PushScreen {
    private final Context context;

    public DefaultPushScreen(Context context) {
        this.context = context;
    }

    @Override
    public Intent getIntent() {
        // The result can be null, so callers need a fallback such as FallbackPushScreen.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
