/*
 * A banner card for one ad, laid out by BaseCardView as one icon-and-title row.
 */
package com.dianxinos.lazyswipe.ad.extra;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;

public class SwipeBannerCardView extends BaseCardView {
    public SwipeBannerCardView(Context context, NativeAd ad) {
        super(context, ad);
    }
}
