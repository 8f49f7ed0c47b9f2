/*
 * Turns each call-state message into CallDispatcher events. handleMessage drops the message unless
 * several gates pass: the SDK context exists, this package is the active SDK, the ad waiting
 * period is over, the dev config is on, the enable, policy or user-guide state allows it, and the
 * message is not a duplicate. It then steps a state machine kept in StatusHolder.INSTANCE.level,
 * with 1 for idle, 3 for ringing, 4 for outgoing, 2 for off-hook after ringing and 6 for off-hook
 * after outgoing. TimingRecord holds the number and times. Every path returns true.
 */
package gallalix;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ducaller.fsdk.callmonitor.model.CallMessage;

import java.util.ArrayList;

public final class CallStateHandler implements Handler.Callback {
    /**
     * A raw static list shared by every instance. clearCallState casts each entry to
     * UpdateListener, so only UpdateListener objects may be added.
     */
    public static ArrayList listeners = new ArrayList();

    /**
     * Called when a ringing call with a number arrives. It notifies each listener, then schedules
     * a release of the full card and posts a dismiss of the small card.
     */
    public static void clearCallState() {
        if (listeners != null) {
            // The size is read once, so onUpdate must not add or remove listeners while this loop
            // runs.
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                ((UpdateListener) listeners.get(i)).onUpdate();
            }
        }
        FullCardFloatManager.getInstance().scheduleRelease();
        CardFloatManager.getInstance().postDismiss();
    }

    public CallStateHandler() {
        // Earlier listeners are dropped first, so a second construction does not leave two copies
        // of the handlers below registered.
        CallDispatcher.getInstance().clearListeners();
        SpamInterceptor interceptor = new SpamInterceptor();
        CallDispatcher.getInstance();
        // The chain is linked tail first: unknown-number, then local lookup, then call record,
        // which becomes the head given to setRequestChain. All three handlers and both listeners
        // below share one SpamInterceptor.
        UnknownNumberHandler unknownHandler = new UnknownNumberHandler(interceptor);
        RequestHandler localHandler = new LocalLookupHandler(interceptor);
        localHandler.nextHandler = unknownHandler;
        RequestHandler recordHandler = new CallRecordHandler(interceptor);
        recordHandler.nextHandler = localHandler;
        CallDispatcher.setRequestChain(recordHandler);
        CallInfoHandler callInfoHandler = new CallInfoHandler();
        callInfoHandler.callback = interceptor;
        CallDispatcher.getInstance().addListener(callInfoHandler);
        CallPopupController controller = new CallPopupController();
        controller.callback = interceptor;
        CallDispatcher.getInstance().addListener(controller);
    }

    public static void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // msg.obj must be a CallMessage; any other object throws ClassCastException here.
        CallMessage message = (CallMessage) msg.obj;
        if (CallerSdk.getContext() == null) {
            return true;
        }
        new StringBuilder(" handleMessage start>>  callState ").append(message.callState).append(" rawPhoneNumber ").append(message.rawPhoneNumber);
        SdkPackageManager sdkPackageManager = SdkPackageManager.getInstance();
        String packageName = CallerSdk.getContext().getPackageName();
        new StringBuilder("isActiveSdk.pkgName=").append(sdkPackageManager.getActiveSdkPkgName()).append(":").append(packageName);
        // Only the package named as the active SDK handles calls, and any other host drops the
        // message.
        if (!packageName.equals(sdkPackageManager.getActiveSdkPkgName())) {
            new StringBuilder().append(CallerSdk.getContext().getPackageName()).append(" 应用无优先级处理该次 任务");
            return true;
        }
        CallCardUtils.getInstance();
        // A first time of 0 or less counts as still waiting, so nothing is handled until that time
        // has been recorded.
        long waitStartTime = CallCardUtils.getFirstTime();
        boolean waiting;
        if (waitStartTime <= 0) {
            waiting = true;
        } else {
            long elapsed = System.currentTimeMillis() - waitStartTime;
            CallCardUtils.getInstance();
            int waitHours;
            // The hour limit comes from Prefs when it is present there. Otherwise it is read from
            // the CallCardUtils prefs, or set to 0 when there are none, and copied into Prefs so
            // later messages take the first branch.
            if (Prefs.contains("adWaiting_time")) {
                waitHours = Prefs.getInt("adWaiting_time", 0);
            } else {
                SharedPreferences preferences = CallCardUtils.getPrefs();
                if (preferences != null) {
                    waitHours = preferences.getInt("adWaiting_time", 0);
                } else {
                    waitHours = 0;
                }
                Prefs.putInt("adWaiting_time", waitHours);
            }
            // Elapsed time is counted in whole hours and truncated, so 7,199,999 ms gives 1. With
            // a limit of 24 and 5 hours elapsed the message is dropped, and a limit of 0 never
            // waits.
            if (waitHours > 0 && elapsed / 60 / 60 / 1000 < waitHours) {
                new StringBuilder("设置等待时长未到时间：")
                        .append(waitHours).append(" :: ").append(elapsed / 60 / 60 / 1000);
                waiting = true;
            } else {
                waiting = false;
            }
        }
        if (waiting) {
            return true;
        }
        CallCardUtils.getInstance();
        if (!CallCardUtils.isAdDevConfigEnabled()) {
            return true;
        }
        CallCardUtils.getInstance();
        // With the disable flag set, only isSdkEnabled decides. Without the flag and with no
        // user_guide key, an unaccepted policy with getPolicyNum at most getPolicyCount shows
        // standalone card 12 and drops the call. With the key present, an unfinished guide whose
        // stored flag is false drops the call.
        if (CallCardUtils.hasSdkDisableFlag()) {
            if (!CallCardUtils.isSdkEnabled()) {
                return true;
            }
        } else if (!Prefs.contains("user_guide")) {
            if (!CallCardUtils.isSdkPolicyAccepted() && CallCardUtils.getPolicyNum() <= CallCardUtils.getPolicyCount()) {
                FullCardFloatManager.getInstance().showStandaloneCard(12);
                return true;
            }
        } else {
            CallCardUtils.getInstance();
            if (!CallCardUtils.isUserGuideFinished() && Prefs.contains("user_guide")
                    && !Prefs.getBoolean("user_guide", false)) {
                return true;
            }
        }
        if (CallMessage.isDuplicate(message)) {
            new StringBuilder(" 电话状态重复 过滤 >>>>>> ").append(message.rawPhoneNumber).append(" callState ").append(message.callState);
            return true;
        }
        // The first three are the TelephonyManager idle, ringing and off-hook states. 3 is the
        // new outgoing call event.
        switch (message.callState) {
            case TelephonyManager.CALL_STATE_IDLE:
                // Level 1 means no call is being tracked, so a repeated idle does nothing.
                if (StatusHolder.INSTANCE.level == 1) {
                    return true;
                } else {
                    int status;
                    CallMessage.resetLast();
                    status = StatusHolder.INSTANCE.level;
                    TimingRecord timingRecord = TimingRecord.getInstance();
                    String number = message.rawPhoneNumber;
                    // The end time is recorded only when both numbers are non-empty and equal.
                    if (!(TextUtils.isEmpty(timingRecord.number) || TextUtils.isEmpty(number))) {
                        if (TextUtils.equals(timingRecord.number, number)) {
                            timingRecord.endTime = System.currentTimeMillis();
                        }
                    }

                    // The outcome depends on the level. Level 3 gives onCallMissed and level 2
                    // gives onCallFinished. Level 4, which never went off-hook, gives
                    // onCallStarted. Level 6 splits on elapsed time: 75,000 gives onCallRinging,
                    // 30,000 gives onCallAnswered, and 0 or less sends nothing.
                    if (status == 4 || status == 6) {
                        if (StatusHolder.INSTANCE.level == 6) {
                            if (TimingRecord.getInstance().getElapsed() > 60000) {
                                CallDispatcher.getInstance().onCallRinging(message);
                            } else if (TimingRecord.getInstance().getElapsed() > 0) {
                                CallDispatcher.getInstance().onCallAnswered(message);
                            }
                            TimingRecord.getInstance().reset();
                        } else {
                            CallDispatcher.getInstance().onCallStarted(message);
                        }
                    } else if (status == 2) {
                        CallDispatcher.getInstance().onCallFinished(message);
                    } else if (status == 3) {
                        CallDispatcher.getInstance().onCallMissed(message);
                    }
                    TimingRecord.getInstance().reset();
                    // The level returns to 1 with a cleared number, so the next idle is ignored
                    // until a new call starts.
                    StatusHolder.INSTANCE.update(1, null);
                    return true;
                }
            case TelephonyManager.CALL_STATE_RINGING:
                new StringBuilder(">>>>来电话 铃响 >>>>callMessage>>>  rawPhoneNumber ").append(message.rawPhoneNumber);
                // An empty number skips the card clearing and the level change, but the contact
                // check and the popup still run.
                if (!(TextUtils.isEmpty(message.rawPhoneNumber))) {
                    clearCallState();
                    String number = message.rawPhoneNumber;
                    TimingRecord.getInstance().callTime = System.currentTimeMillis();
                    // A repeated ringing at level 3 keeps the first number, and ringing at level 4
                    // leaves the outgoing state in place.
                    if (!(StatusHolder.INSTANCE.level == 3)) {
                        if (!(StatusHolder.INSTANCE.level == 4)) {
                            StatusHolder.INSTANCE.update(3, number);
                        }
                    }
                }
                // The contact flag comes from isContact and is replaced by the name lookup when
                // needsNameCheck asks for it.
                CallMessage.setContact(AdEventLogger.isContact(message.rawPhoneNumber));
                new StringBuilder(" CALL_STATE_RINGING is Contact : ").append(CallMessage.isContact());
                if (CallMessage.needsNameCheck()) {
                    CallMessage.setContact(AdEventLogger.hasContactName(message.rawPhoneNumber));
                }
                CallDispatcher.getInstance().onPopupShow(message);
                return true;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                new StringBuilder(" handleOffHookState getCallState ").append(StatusHolder.INSTANCE.level);
                // Level 2 is already off-hook after ringing, so repeats are ignored.
                if (StatusHolder.INSTANCE.level == 2) {
                    return true;
                }
                // Off-hook after an outgoing event moves level 4 to 6 and starts timing for that
                // number.
                if (StatusHolder.INSTANCE.level == 4) {
                    StatusHolder.INSTANCE.level = 6;
                    TimingRecord.getInstance().start(message.rawPhoneNumber);
                    return true;
                } else if (StatusHolder.INSTANCE.level == 3) {
                    if (TextUtils.isEmpty(message.rawPhoneNumber)) {
                        message.rawPhoneNumber = StatusHolder.INSTANCE.number;
                    }
                    CallDispatcher.getInstance().onScreenOff();
                    StatusHolder.INSTANCE.level = 2;
                    TimingRecord.getInstance().start(message.rawPhoneNumber);
                } else {
                    return true;
                }
                return true;
            case 3:
                if (message != null) {
                    // An outgoing event with an empty number keeps the current level and is not
                    // marked outgoing, but the popup is still requested.
                    String number = message.rawPhoneNumber;
                    if (message.rawPhoneNumber != null) {
                        if (!TextUtils.isEmpty(message.rawPhoneNumber)) {
                            StatusHolder.INSTANCE.update(4, number);
                            TimingRecord.getInstance().callTime = System.currentTimeMillis();
                            message.outgoing = true;
                        }
                    }
                }
                CallMessage.setContact(AdEventLogger.isContact(message.rawPhoneNumber));
                new StringBuilder(" NEW_OUTGOING_CALL is Contact : ").append(CallMessage.isContact());
                if (CallMessage.needsNameCheck()) {
                    CallMessage.setContact(AdEventLogger.hasContactName(message.rawPhoneNumber));
                }
                // Outgoing calls use the timed popup call, while ringing calls use the plain
                // onPopupShow.
                CallDispatcher.getInstance().onPopupShowTimed(message);
                return true;
            default:
                return true;
        }
    }
}
