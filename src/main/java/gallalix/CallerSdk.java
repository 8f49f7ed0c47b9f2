/*
 * Holds the process-wide application context and the pid parsed from the JSON config. init sets
 * both, starts the call monitor and the ad network library, and queues StartupTask on a background
 * executor. Until init has stored a context, the other methods return false, null or -1.
 */
package gallalix;

import android.content.Context;

import com.duapps.ad.base.DuAdNetwork;
import com.ducaller.fsdk.callmonitor.component.CallMonitorService;

import org.json.JSONException;
import org.json.JSONObject;

public class CallerSdk {
    private static Context appContext;
    /**
     * -1 until init parses a positive value.
     */
    private static int pid = -1;

    public static Context getContext() {
        return appContext;
    }

    public static void init(Context context, String config) {
        new StringBuilder(" init context ").append(context);
        // Only the application context is stored, so a passed activity is not retained by this
        // static field. The context is set before the pid check, so it stays set even if that
        // check throws.
        appContext = context.getApplicationContext();
        CallMonitorService.init(appContext);

        // init pid
        try {
            JSONObject jsonObject = new JSONObject(config);
            // optInt yields 0 for a missing pid, which the check below rejects. A missing array
            // throws NullPointerException, and an empty one throws a JSONException that is
            // rethrown as RuntimeException.
            pid = jsonObject.optJSONArray("ducaller").getJSONObject(0).optInt("pid");
            if (pid <= 0) {
                throw new RuntimeException("pid < 0");
            }

        } catch (JSONException e) {
            throw new RuntimeException(e.getMessage());
        }

        DuAdNetwork.init(context, config);

        // StartupTask runs off the calling thread after the ad network init returns.
        BackgroundExecutor.execute(new StartupTask());

    }

    public static boolean enableSdk() {
        if (appContext == null) {
            return false;
        }
        // setSdkState receives false here and true in disableSdk. Both methods return false before
        // init.
        return SdkPackageManager.getInstance().setSdkState(false);
    }

    public static boolean disableSdk() {
        if (appContext != null) {
            return SdkPackageManager.getInstance().setSdkState(true);
        }
        return false;
    }

    public static boolean isSdkActive() {
        if (appContext == null) {
            return false;
        }

        CallCardUtils.getInstance();
        return CallCardUtils.isSdkActive();
    }

    public static int getPid() {
        return pid;
    }
}
