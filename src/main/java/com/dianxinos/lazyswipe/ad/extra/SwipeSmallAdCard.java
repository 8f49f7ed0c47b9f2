/*
 * Passes its whole ad list to BaseCardView, which adds one icon-and-title row per ad in list
 * order.
 */
package com.dianxinos.lazyswipe.ad.extra;

import android.content.Context;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

/** A card that lists several ads. */
public class SwipeSmallAdCard extends BaseCardView {
    public SwipeSmallAdCard(Context context, List<NativeAd> ads) {
        super(context, ads);
    }
}
