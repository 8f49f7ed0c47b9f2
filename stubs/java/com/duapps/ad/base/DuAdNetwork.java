/*
 * Stand-in for the Du ad network SDK (not available here). It writes the config it is given to
 * the log under the tag DuAdNetwork and serves no ads.
 */
package com.duapps.ad.base;

import android.content.Context;

public final class DuAdNetwork {

    private DuAdNetwork() {
    }

    public static void setEnvironment(String env) {
        android.util.Log.i("DuAdNetwork", "environment " + env);
    }

    public static void init(Context context, String json) {
        android.util.Log.i("DuAdNetwork", "init " + json);
    }

    public static void loadConfigs(Context context, String json) {
        android.util.Log.i("DuAdNetwork", "configs " + json);
    }
}
