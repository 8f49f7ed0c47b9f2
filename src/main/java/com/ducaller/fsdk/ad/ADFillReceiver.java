/*
 * Copies the alarm's update value into a PersistableBundle and runs the same ScheduledUpdateThread
 * refresh, tagged ADFillReceiver.
 */
package com.ducaller.fsdk.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import gallalix.JobScheduleManager;
import gallalix.ScheduledUpdateThread;

/**
 * The alarm that replaces the periodic job where jobs are not used: the same refresh.
 */
public class ADFillReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PersistableBundle extras = new PersistableBundle();
        // Defaults to 0 when the alarm intent has no update extra.
        extras.putInt("update", intent.getIntExtra("update", 0));
        // A new thread per alarm keeps the refresh out of onReceive's thread.
        new ScheduledUpdateThread(JobScheduleManager.getInstance(), "ADFillReceiver", extras).start();
    }
}
