/*
 * Stand-in for the ad SDK's native ad (no ad network here): it never holds an ad.
 */
package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

public class DuNativeAd {

    /** The loaded ad's data; none here. */
    public NativeAd getDuAdData() {
        return null;
    }
}
