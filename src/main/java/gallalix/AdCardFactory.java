/*
 * Builds the ad card view for a requested card type and the ad's channel type, or a multi-ad small
 * card from a list of ads. Banner and new-big requests share one channel rule: channel 9 gets
 * MpbCardView, channels 4 or 13 get SwipeAMCardView, and every other channel gets that type's
 * default view.
 */
package gallalix;

import android.content.Context;

import com.dianxinos.lazyswipe.ad.extra.BaseCardView;
import com.dianxinos.lazyswipe.ad.extra.MpbCardView;
import com.dianxinos.lazyswipe.ad.extra.SwipeAMCardView;
import com.dianxinos.lazyswipe.ad.extra.SwipeBannerCardView;
import com.dianxinos.lazyswipe.ad.extra.SwipeBigAdCard;
import com.dianxinos.lazyswipe.ad.extra.SwipeNewBigCardView;
import com.dianxinos.lazyswipe.ad.extra.SwipeSmallAdCard;
import com.dianxinos.lazyswipe.ad.extra.SwipeSmallAdCardView;
import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public class AdCardFactory {
    /**
     * 工厂方法来创建adcard
     */
    public static BaseCardView createCard(Context context, CardType cardType, NativeAd ad,
                                          boolean englishStyle) {
        Log.d("BaseCardView", "createAdCard -> " + cardType);
        // A missing context or ad yields null instead of a card, so callers must check the result.
        if (context == null || ad == null) {
            return null;
        }
        if (cardType == CardType.SWIPEBIGCARD) {
            return new SwipeBigAdCard(context, ad);
        } else if (cardType == CardType.SWIPENEWBIGCARD) {
            // The channel type is read again for each comparison; e.g. channel 13 fails the first
            // test and matches the second, giving a SwipeAMCardView.
            if (ad.getAdChannelType() == 9) {
                return new MpbCardView(context, ad);
            } else if (ad.getAdChannelType() == 4
                    || ad.getAdChannelType() == 13) {
                return new SwipeAMCardView(context, ad);
            } else {
                return new SwipeNewBigCardView(context, ad);
            }
        } else if (cardType == CardType.SWIPESMALLCARD) {
            return new SwipeSmallAdCardView(context, ad);
        } else if (cardType == CardType.SWIPEBANNERCARD) {
            if (ad.getAdChannelType() == 9) {
                return new MpbCardView(context, ad);
            } else if (ad.getAdChannelType() == 4
                    || ad.getAdChannelType() == 13) {
                return new SwipeAMCardView(context, ad);
            } else {
                return new SwipeBannerCardView(context, ad);
            }
        }
        // Any other card type, including null, falls through to here and gets no card.
        return null;
    }

    public static BaseCardView createSmallCard(Context context, List<NativeAd> ads) {
        // Unlike createCard, there is no null check here; the context and list go straight to the
        // card.
        return new SwipeSmallAdCard(context, ads);
    }
}
