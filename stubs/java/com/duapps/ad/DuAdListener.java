/*
 * Stand-in for the Du ad SDK's listener of a DuNativeAd load (the SDK is not available here).
 */
package com.duapps.ad;

public abstract class DuAdListener {
    public abstract void onAdLoaded(DuNativeAd ad);

    public abstract void onClick(DuNativeAd ad);

    public abstract void onError(DuNativeAd ad, AdError error);
}
