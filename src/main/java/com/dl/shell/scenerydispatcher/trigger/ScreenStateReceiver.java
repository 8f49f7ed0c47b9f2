/*
 * Forwards every broadcast it receives, screen off or on, to the NET_FREQUEN scene, with the
 * action string in extra_action, and leaves the scene to tell the two apart.
 */
package com.dl.shell.scenerydispatcher.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import gallalix.SceneNotifier;
import gallalix.SceneType;

/**
 * Screen off and on, for the network scene that measures the apps' traffic in between.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = new Bundle();
        data.putString("extra_action", intent.getAction());
        // The application context is passed so the scene can keep it beyond this onReceive call.
        SceneNotifier.getInstance().onSceneInput(context.getApplicationContext(), SceneType.NET_FREQUEN, data);
    }
}
