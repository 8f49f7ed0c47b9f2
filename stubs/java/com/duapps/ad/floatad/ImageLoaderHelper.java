/*
 * Stand-in for the ad SDK's image loader (not available here); no ad images are ever loaded.
 */
package com.duapps.ad.floatad;

import android.content.Context;

public final class ImageLoaderHelper {
    private static ImageLoaderHelper instance;

    private ImageLoaderHelper() {
    }

    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper();
        }
        return instance;
    }
}
