/*
 * Reads, toggles and watches the system airplane-mode setting as one switch command. On supported
 * devices toggling writes the setting and broadcasts the change; otherwise it opens the system
 * airplane settings screen. An AirplaneObserver shares this command's resolver, cached state and
 * listener to report setting changes.
 */
package gallalix;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

public class AirplaneModeCommand extends BaseCommand {


    ContentResolver resolver;
    private AirplaneObserver observer;

    public AirplaneModeCommand(Context ctx) {
        super(ctx);
        // Direct writes are used only on devices DeviceSupport accepts, and never on Android 4.2.
        supported = DeviceSupport.isSupported(ctx) && !DeviceSupport.isAndroid42();
        Log.d("AirplaneCommand", "Is supported:" + supported
                + " Is android 4.2:" + DeviceSupport.isAndroid42());
        resolver = ctx.getContentResolver();
        observer = new AirplaneObserver(this, new Handler());
    }

    @Override
    public void setState(boolean on) {
        if (supported) {
            Settings.System.putInt(resolver,
                    Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            // Replaces a still-undelivered earlier broadcast of this action, so only the latest
            // state goes out.
            intent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);
            intent.putExtra("state", on);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public boolean queryState() {
        // A missing setting counts as 0, i.e. off; the result is also cached in the shared state
        // field that the observer reads.
        state = Settings.System.getInt(resolver,
                Settings.System.AIRPLANE_MODE_ON, 0) == 1 ? true : false;
        return state;
    }

    @Override
    public void setListener(CommandHost host) {
        // The observer is registered before the host is stored; its onChange ignores changes while
        // the listener is still null.
        observer.register();
        listener = host;
    }

    @Override
    public String toString() {
        return "AirplaneCommand ";
    }

    @Override
    public String getKey() {
        return "air_plane";
    }

    @Override
    public void toggle() {
        if (!supported) {
            SwipeManager.getInstance().setOpeningSettings(true);
            openAirplaneSettings(context);

        } else {
            // Inverts the current setting; e.g. a stored 1 (on) writes 0 and broadcasts state
            // false.
            setState(queryState() ? false : true);
        }
        Statistics.report(context, "ds_ssc", "ds_sspc");
    }

    private void openAirplaneSettings(Context ctx) {
        try {
            Intent settings = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            // Needed because the context may not be an Activity; a missing settings screen is only
            // logged.
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(settings);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


}
