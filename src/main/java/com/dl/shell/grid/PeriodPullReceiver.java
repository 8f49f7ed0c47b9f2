/*
 * Every broadcast it gets, whatever its action, leads to one GridManager.requestAds call, and it
 * keeps no state of its own.
 */
package com.dl.shell.grid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gallalix.GridManager;

/**
 * Receives the grid's pull alarm and requests the grid ads again.
 */
public class PeriodPullReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GridManager.requestAds();
    }
}
