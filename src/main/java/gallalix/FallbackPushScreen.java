/*
 * The last-resort push screen: it always produces an intent for the About activity.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;

import com.duapps.cleanmaster.AboutActivity;

/**
 * The screen used when no other one can be opened: the app's About screen.
 */
public class FallbackPushScreen implements PushScreen {
    private final Context context;

    public FallbackPushScreen(Context context) {
        this.context = context;
    }

    @Override
    public Intent getIntent() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity, and
        // starting an activity from such a context requires a new task.
        return new Intent(context, AboutActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
