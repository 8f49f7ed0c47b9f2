/*
 * Reads the stored favorite packages. When none are stored yet, it builds a list from the launcher
 * activities, skipping this app and duplicate packages, and appItems then keeps the first
 * MAX_ITEMS launchable ones. A deletion writes the remaining keys back, so from then on the stored
 * list is used. A tap launches the package held as the item's key.
 */
package com.dianxinos.lazyswipe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import gallalix.FanMenuItem;
import gallalix.ScreenUtils;
import gallalix.SmartSettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorite apps. Until the user has changed them they are the first apps of the launcher;
 * a deletion stores the ones that remain.
 */
public class FavoriteCurveGridView extends DragCurveGridView {

    public FavoriteCurveGridView(Context context) {
        super(context);
    }

    @Override
    protected List<FanMenuItem> loadItems() {
        List<String> packages = SmartSettingsManager.getInstance().getFavoriteApps();
        // Only null means nothing is stored; an empty stored list is used as it is and gives no
        // items.
        if (packages == null) {
            packages = new ArrayList<String>();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo info : getContext().getPackageManager().queryIntentActivities(launcher, 0)) {
                String pkg = info.activityInfo.packageName;
                // A package with several launcher activities is listed once.
                if (!packages.contains(pkg) && !pkg.equals(getContext().getPackageName())) {
                    packages.add(pkg);
                }
            }
        }
        return appItems(packages);
    }

    @Override
    protected void onItemClick(FanMenuItem item) {
        launchApp(item.getKey());
    }

    @Override
    protected void onItemsChanged(List<FanMenuItem> remaining) {
        // Keys are written in the order the items remain, so the next load keeps that order.
        List<String> packages = new ArrayList<String>();
        for (FanMenuItem item : remaining) {
            packages.add(item.getKey());
        }
        SmartSettingsManager.getInstance().setFavoriteApps(packages);
    }

    /**
     * Where the first favorite sits, for the long-press guide: its x from the left and its
     * distance from the bottom; null when there is none. Before layout the screen width stands in
     * for the view's.
     */
    public int[] getLongPressGuidePosition() {
        if (getChildCount() == 0) {
            return null;
        }
        // Index 0 is the first child, which bindItems made from the first item.
        return itemPosition(0, getWidth() > 0 ? getWidth() : ScreenUtils.getScreenWidth(getContext()));
    }
}
