/*
 * Stand-in for the Facebook Audience Network native ad (the SDK is not available here); no
 * Facebook ad is ever loaded.
 */
package com.facebook.ads;

public class NativeAd {
    public String getAdChoicesLinkUrl() {
        return null;
    }
}
