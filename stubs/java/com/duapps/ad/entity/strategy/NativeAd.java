/*
 * Stand-in for the ad SDK's native ad data (no ad network here).
 */
package com.duapps.ad.entity.strategy;

public interface NativeAd {

    /** The ad network the ad came from. */
    int getSourceType();
}
