/*
 * For each broadcast it receives, runs the AliveReporter check for the given context, then tells
 * KeepAliveManager the process is alive.
 */
package com.duapps.cleanmaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gallalix.AliveReporter;
import gallalix.KeepAliveManager;

public class AliveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        AliveReporter.getInstance(context).check();

        KeepAliveManager.getInstance().onAlive();
    }
}
