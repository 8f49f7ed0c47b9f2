/*
 * Reports an app install against the recommend-dialog entry that was stored for that package when
 * the user was sent to it, then clears the stored click.
 */
package com.dl.shell.scenerydispatcher.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gallalix.SceneReporter;
import gallalix.SceneStore;

/**
 * Package installs: an app that a recommend dialog sent the user to is reported as installed from
 * that dialog's entry.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or an intent with no data URI, has no package name to look up.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        // The data URI has the form package:<name>, so its scheme-specific part is the package
        // name.
        String pkg = intent.getData().getSchemeSpecificPart();
        String entry = SceneStore.getClickEntry(context, pkg);
        if (entry != null) {
            SceneReporter.reportInstall(context, pkg, entry);
            SceneStore.clearClick(context, pkg);
        }
    }
}
