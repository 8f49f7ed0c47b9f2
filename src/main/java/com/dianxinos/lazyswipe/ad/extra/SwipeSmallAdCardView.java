/*
 * A card for one ad, which BaseCardView wraps in a one-element list and draws as one row.
 */
package com.dianxinos.lazyswipe.ad.extra;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;

public class SwipeSmallAdCardView extends BaseCardView {
    public SwipeSmallAdCardView(Context context, NativeAd ad) {
        super(context, ad);
    }
}
