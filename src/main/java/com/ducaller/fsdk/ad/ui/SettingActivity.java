package com.ducaller.fsdk.ad.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gallalix.FullCardFloatManager;

/**
 * The caller-ID switches (card 13) as an activity, for when float windows are not allowed.
 */
public class SettingActivity extends Activity {

    /** Starts it. */
    public static void a(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = FullCardFloatManager.getInstance().showCardOfType(13);
        setContentView(view);
    }
}
