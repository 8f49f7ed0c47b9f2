/*
 * Runnable that registers a CallStateListener with the TelephonyManager for call-state changes.
 * Without READ_PHONE_STATE it does nothing.
 */
package gallalix;

import android.Manifest;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ducaller.fsdk.callmonitor.component.CallMonitorService;

public final class PhoneListenerRegistrar implements Runnable {
    final CallMonitorService service;

    public PhoneListenerRegistrar(CallMonitorService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (DisplayGate.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
            // The listener lives in a static field of CallMonitorService, so it is registered only
            // once per process even if this runnable runs again.
            if (CallMonitorService.phoneStateListener == null) {
                CallMonitorService.phoneStateListener = new CallStateListener(this);
                telephonyManager.listen(CallMonitorService.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                // ignore the state callback delivered right after registering
                CallMonitorService.listenReadyTime = System.currentTimeMillis() + 200;
            }
        }
    }
}
