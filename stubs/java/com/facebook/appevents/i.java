/*
 * Stand-in for Facebook's app-events logger (no Facebook service here). The SDK's obfuscated
 * names stay: a(Context) activates app events.
 */
package com.facebook.appevents;

import android.content.Context;

public final class i {

    private i() {
    }

    public static void a(Context context) {
        android.util.Log.i("FacebookAppEvents", "activated");
    }
}
