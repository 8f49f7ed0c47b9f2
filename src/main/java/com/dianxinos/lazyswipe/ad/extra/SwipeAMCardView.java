/*
 * A single-ad card whose whole layout comes from BaseCardView, one row for its ad.
 */
package com.dianxinos.lazyswipe.ad.extra;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;

public class SwipeAMCardView extends BaseCardView {
    public SwipeAMCardView(Context context, NativeAd ad) {
        super(context, ad);
    }
}
