/*
 * Builds this package's launch intent with the new-task and clear-top flags, so a start from a
 * non-activity context reaches the existing task. It returns null when the package has no launch
 * activity.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;

/**
 * Brings the app's main task to the front instead of starting a new one.
 */
public class MainActivityRedirect implements PushScreen {
    private final Context context;

    public MainActivityRedirect(Context context) {
        this.context = context;
    }

    @Override
    public Intent getIntent() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent == null ? null : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
