/*
 * A singleton keeps a registration-ordered map from each receiver to its filter. sendBroadcast
 * picks the matching receivers under the lock and posts a single task to the main looper to
 * deliver to them. Every public method synchronizes on the instance, and delivery checks the map
 * again.
 */
package gallalix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Broadcasts inside this process only: receivers registered here get the intents sent here, on
 * the main thread, and nothing leaves the app.
 */
public final class LocalBroadcaster {
    private static LocalBroadcaster instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * LinkedHashMap keeps registration order, which is the delivery order. Registering a receiver
     * again replaces its filter instead of adding a second entry.
     */
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    /**
     * Stored application context, given to receivers in onReceive and used to resolve the intent's
     * type when matching.
     */
    private LocalBroadcaster(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcaster(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Whether a registered receiver matches the intent; each one gets it on the main thread. */
    public synchronized boolean sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<>();
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            // IntentFilter.match returns a negative code when action, data, type or categories do
            // not match, and a non-negative one on a match.
            if (entry.getValue().match(context.getContentResolver(), intent, false, "LocalBroadcaster") >= 0) {
                targets.add(entry.getKey());
            }
        }
        // Delivery is always deferred, even when sendBroadcast is called on the main thread, so
        // receivers never run inside this call.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    boolean registered;
                    synchronized (LocalBroadcaster.this) {
                        // A receiver unregistered between the send and the delivery is skipped.
                        // One registered after the send is not in targets and does not get this
                        // intent.
                        registered = receivers.containsKey(receiver);
                    }
                    if (registered) {
                        receiver.onReceive(context, intent);
                    }
                }
            }
        });
        // Reflects matches at send time, so it can be true even if every target is unregistered
        // before delivery.
        return !targets.isEmpty();
    }
}
