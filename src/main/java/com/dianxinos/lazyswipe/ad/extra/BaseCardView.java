/*
 * Builds a vertical list of rows, one per ad, each showing the ad's icon loaded through the shared
 * image loader and its title as text. The single-ad constructor wraps its ad in a one-element
 * list, so every subclass goes through the same loop. An empty list gives an empty card.
 */
package com.dianxinos.lazyswipe.ad.extra;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.duapps.ad.entity.strategy.NativeAd;

import gallalix.AdImageCache;
import gallalix.DisplayOptions;
import gallalix.DisplayOptionsBuilder;

import java.util.Collections;
import java.util.List;

/**
 * A swipe-window ad card: one row with the icon and title of each of its ads. No ad reaches it
 * here, as the ad network's stand-in serves none.
 */
public class BaseCardView extends LinearLayout {
    protected final List<NativeAd> ads;

    public BaseCardView(Context context, NativeAd ad) {
        this(context, Collections.singletonList(ad));
    }

    protected BaseCardView(Context context, List<NativeAd> ads) {
        super(context);
        this.ads = ads;
        setOrientation(VERTICAL);
        // The default app icon shows while loading, on failure and for an empty URL, and images
        // are cached both in memory and on disk.
        DisplayOptions options = new DisplayOptionsBuilder().imageOnLoading(R.drawable.default_apk_icon)
                .imageOnFail(R.drawable.default_apk_icon).imageForEmptyUri(R.drawable.default_apk_icon)
                .cacheInMemory(true).cacheOnDisk(true).build();
        // Rows are added in list order, so the first ad is on top.
        for (NativeAd ad : ads) {
            LinearLayout row = new LinearLayout(context);
            ImageView icon = new ImageView(context);
            AdImageCache.getImageLoader(context).displayImage(ad.getAdIconUrl(), icon, options);
            TextView title = new TextView(context);
            title.setText(ad.getAdTitle());
            row.addView(icon);
            row.addView(title);
            addView(row);
        }
    }
}
