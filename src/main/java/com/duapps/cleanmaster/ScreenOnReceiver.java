/*
 * Every broadcast it receives, whatever the action, only asks FrontNotifyAd to try showing its ad;
 * the receiver does no filtering itself.
 */
package com.duapps.cleanmaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gallalix.FrontNotifyAd;

/**
 * Screen on and user present, registered by DCApp for the life of the process.
 */
public class ScreenOnReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FrontNotifyAd.tryShow();
    }
}
