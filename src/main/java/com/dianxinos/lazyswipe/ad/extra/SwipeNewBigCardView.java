/*
 * A card for one ad, built entirely by BaseCardView as a single icon-and-title row.
 */
package com.dianxinos.lazyswipe.ad.extra;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;

public class SwipeNewBigCardView extends BaseCardView {
    public SwipeNewBigCardView(Context context, NativeAd ad) {
        super(context, ad);
    }
}
