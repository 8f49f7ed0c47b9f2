/*
 * Ignores the intent's content: every broadcast it receives leads to one GridManager.requestAds
 * call, whatever package or action it names.
 */
package com.dl.shell.grid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gallalix.GridManager;

/**
 * An app installed or removed changes which grid ads apply, so they are requested again.
 */
public class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GridManager.requestAds();
    }
}
