/*
 * init() starts the service unless CallCardUtils reports the SDK disabled. onCreate records the
 * live instance and starts a HandlerThread with a CallStateHandler-backed Handler. It then runs
 * PhoneListenerRegistrar and registers the outgoing-call receiver. Every event goes through
 * onCallMessage, which fills a missing number from the call in progress and posts the message with
 * the call state as its what. onDestroy undoes these steps and clears the instance.
 */
package com.ducaller.fsdk.callmonitor.component;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ducaller.fsdk.callmonitor.model.CallMessage;

import gallalix.CallCardUtils;
import gallalix.CallStateHandler;
import gallalix.PhoneListenerRegistrar;

/**
 * Watches the call state while caller ID is on. The phone state listener and the new-outgoing-call
 * receiver turn each event into a CallMessage (state 3 for a dialled number), which goes to a
 * CallStateHandler on this service's own thread, since its handlers ask the server.
 */
public class CallMonitorService extends Service {
    public static final String TAG = "CallMonitorService";
    /**
     * Not assigned in this class; onDestroy stops it listening and clears it.
     */
    public static PhoneStateListener phoneStateListener;
    /** State callbacks before this time are ignored. */
    public static long listenReadyTime;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while the service is
     * not running.
     */
    private static CallMonitorService instance;

    private HandlerThread thread;
    private Handler handler;
    /** The number of the call in progress. */
    private String callNumber;

    private final BroadcastReceiver outgoingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // State 3 is none of TelephonyManager's call states (0 idle, 1 ringing, 2 off-hook),
            // so the handler can tell a dialled number apart; the true flag is passed as it
            // stands.
            onCallMessage(new CallMessage(3, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER), true));
        }
    };

    /** Starts the monitor unless caller ID was disabled. */
    public static void init(Context context) {
        if (!CallCardUtils.isSdkDisabled()) {
            start(context);
        }
    }

    public static void start(Context context) {
        context.startService(new Intent(context, CallMonitorService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, CallMonitorService.class));
    }

    public static CallMonitorService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        thread = new HandlerThread(TAG);
        // The thread must be started first, because getLooper returns null for a thread that is
        // not alive.
        thread.start();
        // built here, on the main thread, which its popup and card parts post to
        handler = new Handler(thread.getLooper(), new CallStateHandler());
        new PhoneListenerRegistrar(this).run();
        // Receiving NEW_OUTGOING_CALL requires the PROCESS_OUTGOING_CALLS permission.
        registerReceiver(outgoingReceiver, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
    }

    /**
     * An event without a number (the off-hook and idle states often have none) belongs to the
     * call in progress, so it takes the number that call's first event carried.
     */
    public void onCallMessage(CallMessage message) {
        // Example: RINGING with number 123 stores 123; OFFHOOK with no number is given 123; IDLE
        // with no number is also given 123, and the stored number is then cleared for the next
        // call.
        if (!TextUtils.isEmpty(message.rawPhoneNumber)) {
            callNumber = message.rawPhoneNumber;
        } else if (message.callState != TelephonyManager.CALL_STATE_RINGING) {
            message.rawPhoneNumber = callNumber;
            message.number = callNumber;
        }
        // Cleared only after the idle message was filled, so the idle event still carries the
        // number.
        if (message.callState == TelephonyManager.CALL_STATE_IDLE) {
            callNumber = null;
        }
        // what is the call state; the message is handled on the service's own thread.
        handler.obtainMessage(message.callState, message).sendToTarget();
    }

    @Override
    public void onDestroy() {
        // LISTEN_NONE detaches the listener from telephony, and the static is cleared so a later
        // create starts without it.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        unregisterReceiver(outgoingReceiver);
        // quit() discards call messages that have not been handled yet.
        thread.quit();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
