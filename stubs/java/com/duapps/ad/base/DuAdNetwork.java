/*
 * Stand-in for the Du ad network SDK (not available here). It keeps the config it is given and
 * serves no ads.
 */
package com.duapps.ad.base;

import android.content.Context;

public final class DuAdNetwork {
    private static String environment;
    private static String config;
    private static String extraConfigs;

    private DuAdNetwork() {
    }

    public static void setEnvironment(String env) {
        environment = env;
    }

    public static void init(Context context, String json) {
        config = json;
        android.util.Log.i("DuAdNetwork", "init " + environment);
    }

    public static void loadConfigs(Context context, String json) {
        extraConfigs = json;
    }

    public static String getConfig() {
        return config;
    }

    public static String getExtraConfigs() {
        return extraConfigs;
    }
}
