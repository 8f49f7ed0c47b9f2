/*
 * Watches the airplane-mode setting for its command and, on each change, re-reads the setting and
 * reports it to the command's listener.
 */
package gallalix;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

class AirplaneObserver extends ContentObserver {

    final AirplaneModeCommand owner;

    public AirplaneObserver(AirplaneModeCommand command, Handler handler) {
        super(handler);
        this.owner = command;
    }

    public void register() {
        owner.resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.AIRPLANE_MODE_ON), false, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (this.owner.listener != null) {
            this.owner.queryState();
            int state = this.owner.state ? 1 : 0;
            // The same 0/1 state is passed as both int arguments.
            this.owner.listener.onStateChanged(this.owner, state, state);
            Log.d("AirplaneCommand", "onChange : " + state);
        }
    }
}
