/*
 * Stand-in for the emergency-update SDK (no update server here): it keeps what it is given and
 * never finds an update to announce.
 */
package gallalix;

import android.app.Activity;
import android.content.Context;

public final class EmergencyUpdater {
    private static final EmergencyUpdater instance = new EmergencyUpdater();

    private EmergencyUpdater() {
    }

    public static EmergencyUpdater getInstance() {
        return instance;
    }

    public void init(Context context, UpdateNotifications.Settings settings, Class<? extends Activity> hideActivity,
            RemoteViewsProvider provider) {
    }
}
