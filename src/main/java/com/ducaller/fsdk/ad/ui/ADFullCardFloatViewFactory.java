/*
 * The same single-registration receiver as the guide card's, but it takes its context from
 * CallerSdk when registering and runs the dismissal through a Handler that the caller supplies.
 */
package com.ducaller.fsdk.ad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import gallalix.CallerSdk;
import gallalix.FullCardFloatManager;

/**
 * Holder of the full card window's key receiver.
 */
public final class ADFullCardFloatViewFactory {

    private ADFullCardFloatViewFactory() {
    }

    /** Closes the full card window when the home or recent-apps key closes the system dialogs. */
    public static class KeyEventReceiver extends BroadcastReceiver {
        /**
         * Non-null while registered; only the first register call's handler is kept, and later
         * calls are ignored until unregister.
         */
        private static KeyEventReceiver registered;
        private final Handler handler;

        private KeyEventReceiver(Handler handler) {
            this.handler = handler;
        }

        /**
         * Does nothing if CallerSdk has no context yet or a receiver is already registered.
         * unregister needs a context on which this registration can be removed, such as that same
         * CallerSdk context.
         */
        public static void register(Handler handler) {
            Context context = CallerSdk.getContext();
            if (registered == null && context != null) {
                registered = new KeyEventReceiver(handler);
                context.registerReceiver(registered, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        }

        /** Unregisters. */
        public static void unregister(Context context) {
            if (registered != null && context != null) {
                context.unregisterReceiver(registered);
                registered = null;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The dismissal is posted to run on the handler's looper instead of inside onReceive;
            // any close-system-dialogs broadcast triggers it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FullCardFloatManager.getInstance().dismiss();
                }
            });
        }
    }
}
