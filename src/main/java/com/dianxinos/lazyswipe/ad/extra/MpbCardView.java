/*
 * A single-ad card that adds nothing to BaseCardView's one icon-and-title row.
 */
package com.dianxinos.lazyswipe.ad.extra;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;

public class MpbCardView extends BaseCardView {
    public MpbCardView(Context context, NativeAd ad) {
        super(context, ad);
    }
}
