/*
 * A card for one ad, which BaseCardView gives a single icon-and-title row.
 */
package com.dianxinos.lazyswipe.ad.extra;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;

public class SwipeBigAdCard extends BaseCardView {
    public SwipeBigAdCard(Context context, NativeAd ad) {
        super(context, ad);
    }
}
