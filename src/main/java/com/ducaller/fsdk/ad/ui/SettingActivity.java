/*
 * Uses the card built by showCardOfType(13) as the whole content view, with no container around
 * it, and gives the manager's thirdCard a SettingCloseListener that holds this activity.
 */
package com.ducaller.fsdk.ad.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gallalix.FullCardFloatManager;
import gallalix.SettingCloseListener;

/**
 * The caller-ID switches (card 13) as an activity, for when float windows are not allowed; the
 * card's back button finishes it.
 */
public class SettingActivity extends Activity {

    /** Starts it. */
    public static void start(Context context) {
        // NEW_TASK allows the start from a context that is not an activity.
        context.startActivity(new Intent(context, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FullCardFloatManager manager = FullCardFloatManager.getInstance();
        View view = manager.showCardOfType(13);
        // thirdCard is read right after showCardOfType, so that call must have set it to the card
        // just built.
        manager.thirdCard.setDismissListener(new SettingCloseListener(this));
        // back reaches the activity instead of the window's key handler
        view.setOnKeyListener(null);
        setContentView(view);
    }
}
