/*
 * A pass-through activity: it logs the scene type, starts the intent in extra_real_intent if there
 * is one, and finishes within the same onCreate.
 */
package com.duapps.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import gallalix.Log;

/**
 * Opened by a scene notification: starts the screen that the notification carries, then closes.
 */
public class SceneEmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent realIntent = getIntent().getParcelableExtra("extra_real_intent");
        Log.i("DuScene", "notification opened: " + getIntent().getStringExtra("scene_type"));
        // With no forwarded intent, the activity only logs and closes.
        if (realIntent != null) {
            startActivity(realIntent);
        }
        // Finishes in both cases, so this activity never stays in the back stack.
        finish();
    }
}
