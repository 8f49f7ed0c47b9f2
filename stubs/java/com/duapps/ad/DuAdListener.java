/*
 * Stand-in for the Du ad network's native ad listener (no ad network here).
 */
package com.duapps.ad;

public abstract class DuAdListener {
    public abstract void onAdLoaded(DuNativeAd ad);

    public abstract void onClick(DuNativeAd ad);

    public abstract void onError(DuNativeAd ad, AdError error);
}
