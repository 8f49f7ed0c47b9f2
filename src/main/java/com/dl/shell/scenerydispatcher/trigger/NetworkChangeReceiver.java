/*
 * Chooses by action, comparing it with names built from the package name. The restart action
 * resets the stored restart time to 0 and starts PeriodTrigger. The periodic action, or any other
 * broadcast while a network is available, runs PeriodTrigger's checks.
 */
package com.dl.shell.scenerydispatcher.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gallalix.NetworkUtils;
import gallalix.SceneStore;

/**
 * Connectivity changes and the two scene alarms: the restart alarm starts the periodic trigger
 * again, the periodic alarm and a network that comes up run the periodic checks.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ((context.getPackageName() + "_action_scene_periodtask_restart").equals(action)) {
            SceneStore.setPeriodTaskRestartTime(context, 0);
            PeriodTrigger.getInstance().start();
        } else if ((context.getPackageName() + "_action_scene_periodtask").equals(action)
                || NetworkUtils.isNetworkAvailable(context)) {
            PeriodTrigger.getInstance().runChecks();
        }
    }
}
