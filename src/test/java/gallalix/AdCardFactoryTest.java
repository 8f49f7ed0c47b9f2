/*
 * Checks which card view class AdCardFactory.createCard returns for each CardType and ad channel,
 * that a null ad gives null, and that createSmallCard lays out one row per ad. ad(channel) puts
 * the channel number in both the package and the title, so a row's title shows which ad it holds.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianxinos.lazyswipe.ad.extra.BaseCardView;
import com.dianxinos.lazyswipe.ad.extra.MpbCardView;
import com.dianxinos.lazyswipe.ad.extra.SwipeAMCardView;
import com.dianxinos.lazyswipe.ad.extra.SwipeBannerCardView;
import com.dianxinos.lazyswipe.ad.extra.SwipeBigAdCard;
import com.dianxinos.lazyswipe.ad.extra.SwipeNewBigCardView;
import com.dianxinos.lazyswipe.ad.extra.SwipeSmallAdCard;
import com.dianxinos.lazyswipe.ad.extra.SwipeSmallAdCardView;
import com.duapps.ad.entity.strategy.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdCardFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static NativeAd ad(int channel) {
        // For example, ad(2) has package com.example.app2 and title "Ad 2".
        return new NativeAd("com.example.app" + channel, "Ad " + channel, "", channel, 1);
    }

    private Class<?> card(CardType type, int channel) {
        return AdCardFactory.createCard(context, type, ad(channel), false).getClass();
    }

    private static String title(ViewGroup card, int row) {
        // Reads the second child of the row-th child as a TextView, which relies on each card row
        // holding its title at index 1.
        return ((TextView) ((ViewGroup) card.getChildAt(row)).getChildAt(1)).getText().toString();
    }

    @Test
    public void picksTheCardViewByTypeAndChannel() {
        assertEquals(SwipeBigAdCard.class, card(CardType.SWIPEBIGCARD, 9));
        // For the new big and banner types the channel picks the view: 9 gives MpbCardView, 13
        // gives SwipeAMCardView, and 2 gives the type's own view; channel 4 is checked only for
        // the new big card.
        assertEquals(MpbCardView.class, card(CardType.SWIPENEWBIGCARD, 9));
        assertEquals(SwipeAMCardView.class, card(CardType.SWIPENEWBIGCARD, 4));
        assertEquals(SwipeAMCardView.class, card(CardType.SWIPENEWBIGCARD, 13));
        assertEquals(SwipeNewBigCardView.class, card(CardType.SWIPENEWBIGCARD, 2));
        assertEquals(SwipeSmallAdCardView.class, card(CardType.SWIPESMALLCARD, 9));
        assertEquals(MpbCardView.class, card(CardType.SWIPEBANNERCARD, 9));
        assertEquals(SwipeAMCardView.class, card(CardType.SWIPEBANNERCARD, 13));
        assertEquals(SwipeBannerCardView.class, card(CardType.SWIPEBANNERCARD, 2));
        // A null ad yields null instead of an empty card.
        assertNull(AdCardFactory.createCard(context, CardType.SWIPEBIGCARD, null, false));

        BaseCardView single = AdCardFactory.createCard(context, CardType.SWIPEBIGCARD, ad(2), false);
        assertEquals("Ad 2", title(single, 0));
    }

    @Test
    public void smallCardListsEachAd() {
        BaseCardView card = AdCardFactory.createSmallCard(context, Arrays.asList(ad(1), ad(2)));
        assertEquals(SwipeSmallAdCard.class, card.getClass());
        // One child per ad, in list order, so row 0 is ad(1) and row 1 is ad(2).
        assertEquals(2, card.getChildCount());
        assertEquals("Ad 1", title(card, 0));
        assertEquals("Ad 2", title(card, 1));
    }
}
