/*
 * Stand-in for the Du ad SDK's native ad slot (the SDK is not available here). It never serves an
 * ad: load() ends in the listener's onError with "no fill", on the main thread.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.entity.strategy.NativeAd;

public class DuNativeAd {
    private final int sid;
    private DuAdListener listener;

    public DuNativeAd(Context context, int sid) {
        this(context, sid, 1);
    }

    public DuNativeAd(Context context, int sid, int cacheSize) {
        this.sid = sid;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        android.util.Log.i("DuNativeAd", "load sid " + sid + ": no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(DuNativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** The loaded ad's data; none is ever loaded here. */
    public NativeAd getDuAdData() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getShortDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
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
        listener = null;
    }
}
