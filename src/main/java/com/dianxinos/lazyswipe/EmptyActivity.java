/*
 * Starts a bare activity in its own task with no animation and keeps the live instance in a static
 * field, so that finishBackground can end it later from any context. onCreate sets that field and
 * onDestroy clears it, but only while it still points at that same instance.
 */
package com.dianxinos.lazyswipe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A transparent activity kept behind the swipe window on devices where the window cannot draw
 * the system bar backgrounds itself; it ends when the window closes.
 */
public class EmptyActivity extends Activity {
    private static EmptyActivity current;

    public static void startBackground(Context context) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void finishBackground(Context context) {
        if (current != null) {
            current.finish();
            current = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced this one, and clearing the field then would
        // lose it.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
