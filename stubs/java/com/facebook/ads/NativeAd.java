/*
 * Stand-in for the Facebook Audience Network native ad (no ad network here).
 */
package com.facebook.ads;

public class NativeAd {
    public String getAdChoicesLinkUrl() {
        return null;
    }
}
