/*
 * A started, unbound service. start() sends no command, startWithCommand() puts one in the command
 * extra, and stop() ends the service.
 */
package com.ducaller.fsdk.ad;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import gallalix.SpamPoolUpdater;

/**
 * Runs caller-ID background commands. Command 18 updates the spam database; the updater stops
 * the service when the download is done.
 */
public class DUCallerADService extends Service {
    public static final String EXTRA_COMMAND = "command";

    public static void start(Context context) {
        context.startService(new Intent(context, DUCallerADService.class));
    }

    public static void startWithCommand(Context context, int command) {
        context.startService(new Intent(context, DUCallerADService.class).putExtra(EXTRA_COMMAND, command));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, DUCallerADService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or any other command including none (read as 0), does nothing.
        if (intent != null && intent.getIntExtra(EXTRA_COMMAND, 0) == 18) {
            SpamPoolUpdater.startUpdate();
        }
        // Not sticky: if the process is killed, the service is not restarted unless start requests
        // are still waiting to be delivered.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
