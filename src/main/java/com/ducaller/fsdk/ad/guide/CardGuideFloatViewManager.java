/*
 * Keeps at most one KeyEventReceiver registered at a time through a static field. Repeated
 * register calls add no receivers, and unregister only acts on the receiver that was registered.
 */
package com.ducaller.fsdk.ad.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import gallalix.CardFloatManager;

/**
 * Holder of the guide card window's key receiver.
 */
public final class CardGuideFloatViewManager {

    private CardGuideFloatViewManager() {
    }

    /** Closes the guide card when the home or recent-apps key closes the system dialogs. */
    public static class KeyEventReceiver extends BroadcastReceiver {
        /**
         * Non-null from a successful register until unregister; a null context leaves it unchanged
         * in both methods.
         */
        private static KeyEventReceiver registered;

        /** Registers. */
        public static void register(Context context) {
            if (registered == null && context != null) {
                registered = new KeyEventReceiver();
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
            // The broadcast's reason extra is not checked, so any close-system-dialogs broadcast
            // dismisses the guide card.
            CardFloatManager.getInstance().postDismiss();
        }
    }
}
