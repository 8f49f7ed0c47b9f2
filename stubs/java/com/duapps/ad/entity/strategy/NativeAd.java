/*
 * Stand-in for the Du ad network's loaded native ad (no ad network here).
 */
package com.duapps.ad.entity.strategy;

public interface NativeAd {
    /** The ad of the network that served it. */
    Object getRealData();
}
