/*
 * Stand-in for the Du ad SDK's callback of a NativeAd (the SDK is not available here).
 */
package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

public abstract class DuAdDataCallBack {
    public abstract void onAdLoaded(NativeAd ad);

    public abstract void onAdError(AdError error);

    public abstract void onAdClick();
}
