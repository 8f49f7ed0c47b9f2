/*
 * An ad card view that passes the context and the native ad to BaseCardView and keeps the
 * placement it was built for.
 */
package com.duapps.cleanmaster.card.adview;

import android.content.Context;

import com.dianxinos.lazyswipe.ad.extra.BaseCardView;
import com.duapps.ad.entity.strategy.NativeAd;

/**
 * The front-scene ad card: the ad's icon and title. No ad reaches it here, as the ad network's
 * stand-in serves none.
 */
public class FrontSceneCardView extends BaseCardView {
    /**
     * Public and final, set once by the constructor.
     */
    public final int placement;

    public FrontSceneCardView(Context context, int placement, NativeAd ad) {
        super(context, ad);
        this.placement = placement;
    }
}
