/*
 * Asks DeviceUtils for the packages used in the last DAY milliseconds, drops this app, and turns
 * the rest into at most MAX_ITEMS launchable items. A tap launches the package.
 */
package com.dianxinos.lazyswipe.ui;

import android.content.Context;

import gallalix.DeviceUtils;
import gallalix.FanMenuItem;

import java.util.List;

/**
 * The apps used in the past day, latest first, as the system's usage records tell. A deletion
 * hides an app until the next refresh.
 */
public class RecentCurveGridView extends DragCurveGridView {
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms; the trailing L makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    public RecentCurveGridView(Context context) {
        super(context);
    }

    @Override
    protected List<FanMenuItem> loadItems() {
        List<String> packages = DeviceUtils.getRecentPackages(getContext(), DAY);
        packages.remove(getContext().getPackageName());
        return appItems(packages);
    }

    @Override
    protected void onItemClick(FanMenuItem item) {
        launchApp(item.getKey());
    }
}
