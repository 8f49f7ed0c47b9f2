/*
 * Receives telephony call-state changes and forwards each one as a new CallMessage to the running
 * CallMonitorService. It does so only after PhoneListenerRegistrar has registered it and the ready
 * time has passed.
 */
package gallalix;

import android.telephony.PhoneStateListener;

import com.ducaller.fsdk.callmonitor.component.CallMonitorService;
import com.ducaller.fsdk.callmonitor.model.CallMessage;

final class CallStateListener extends PhoneStateListener {
    final PhoneListenerRegistrar registrar;

    CallStateListener(PhoneListenerRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        new StringBuilder("PhoneStateListener == > ").append(state).append(" getContext:: ").append(CallerSdk.getContext());
        // Drops the callback when the SDK has no context yet or when the callback arrives before
        // listenReadyTime, which the registrar sets to 200 ms after registering. A missing service
        // instance also drops it.
        if (CallerSdk.getContext() != null && System.currentTimeMillis() > CallMonitorService.listenReadyTime) {
            String tag = CallMonitorService.TAG;
            new StringBuilder(" onCallStateChanged incomingNumber ").append(incomingNumber).append(" state ").append(state);
            if (CallMonitorService.getInstance() != null) {
                CallMonitorService.getInstance().onCallMessage(new CallMessage(state, incomingNumber, false));
            }
        }
    }
}
