package gallalix;

import android.content.Context;

/**
 * Device facts that the app's views ask for.
 */
public final class DeviceUtils {
    private static Context context;

    private DeviceUtils() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
