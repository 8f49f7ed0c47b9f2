/*
 * Stand-in for the Du ad network's native ad (no ad network here): it never serves an ad; a load
 * ends in the listener's onError with "no fill", on the main thread.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.entity.strategy.NativeAd;

public class DuNativeAd {
    public static final int NO_FILL = 1001;

    private DuAdListener listener;

    public DuNativeAd(Context context, int sid, int cacheSize) {
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(DuNativeAd.this, new AdError(NO_FILL, "no fill"));
                }
            }
        });
    }

    /** The loaded ad; none is ever loaded. */
    public NativeAd getNativeAd() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getShortDesc() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public int getAdChannelType() {
        return 0;
    }

    public void registerViewForInteraction(View view) {
    }

    public void destroy() {
    }
}
