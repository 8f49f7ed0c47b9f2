/*
 * Subclasses supply the items through loadItems and the tap action through onItemClick. refresh
 * reloads the items, clears delete mode and rebuilds every child view. Every change goes through
 * bindItems, which throws the old views away and binds new ones, so child i always matches item i.
 * onLayout then places child i at itemPosition(i), measured from the bottom corner of the current
 * side. The outside MenuItemClickListener hears a tap after the subclass action has run.
 */
package com.dianxinos.lazyswipe.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import gallalix.DampedCosineInterpolator;
import gallalix.DeleteListener;
import gallalix.FanMenuAdapter;
import gallalix.FanMenuItem;
import gallalix.MenuItemClickListener;
import gallalix.OnLongPressGuideListener;
import gallalix.SlideSide;
import gallalix.SwipeManager;
import gallalix.SwipeWindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen of the fan menu: its items, bound through FanMenuAdapter, sit on quarter-circle
 * rings around the bottom corner of the window's side (3 on the inner ring, one more on each ring
 * further out). A tap runs the item's action; a long press starts delete mode, where the badge of
 * a non-fixed item deletes it and a tap on an item ends the mode.
 */
public abstract class DragCurveGridView extends ViewGroup implements DeleteListener {
    /** The most items a screen shows: three rings of 3, 4 and 5. */
    protected static final int MAX_ITEMS = 12;
    /**
     * Number of items on the innermost ring; ring r holds RING_SIZE + r items, so the three rings
     * hold 3, 4 and 5.
     */
    private static final int RING_SIZE = 3;

    private final List<FanMenuItem> items = new ArrayList<FanMenuItem>();
    /**
     * Pixels per dp, used to scale the ring radii to the screen density.
     */
    private final float dp;
    private SlideSide side = SlideSide.LEFT;
    private boolean deleteMode;
    /**
     * Both listeners are set by SlideMenuView, and either may be null, which the code checks
     * before each call.
     */
    MenuItemClickListener itemClickListener;
    OnLongPressGuideListener guideListener;

    public DragCurveGridView(Context context) {
        super(context);
        dp = context.getResources().getDisplayMetrics().density;
    }

    /** The items to show, read again on each refresh. */
    protected abstract List<FanMenuItem> loadItems();

    /** Runs the item's action. */
    protected abstract void onItemClick(FanMenuItem item);

    /** Called after a deletion with the items that remain. */
    protected void onItemsChanged(List<FanMenuItem> remaining) {
    }

    public void setSlideSide(SlideSide side) {
        this.side = side;
        requestLayout();
    }

    public void refresh() {
        items.clear();
        items.addAll(loadItems());
        // A reload always leaves delete mode, even if a long press had turned it on.
        deleteMode = false;
        bindItems();
    }

    @Override
    public boolean isDeleteEnabled() {
        return deleteMode;
    }

    @Override
    public void onItemDelete(int position) {
        // Removing the item, reporting the rest through onItemsChanged and then rebinding keeps
        // children and items in step.
        items.remove(position);
        onItemsChanged(items);
        bindItems();
    }

    final void setDeleteMode(boolean enabled) {
        deleteMode = enabled;
        bindItems();
    }

    private void bindItems() {
        // Views are rebuilt from scratch each time and no convertView is reused, so the listeners
        // and the wobble always reflect the current deleteMode.
        removeAllViews();
        FanMenuAdapter adapter = new FanMenuAdapter(getContext(), items);
        adapter.setListener(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The item is captured per view, so each listener acts on its own entry.
            final FanMenuItem item = items.get(i);
            View view = adapter.getView(i, null, this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In delete mode a tap only ends the mode; it neither runs the item's action
                    // nor tells the outside listener.
                    if (deleteMode) {
                        setDeleteMode(false);
                        return;
                    }
                    onItemClick(item);
                    if (itemClickListener != null) {
                        itemClickListener.onMenuItemClick(item);
                    }
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press always enters delete mode and returns true, so no tap follows
                    // it. It also tells the guide listener that the guided gesture was done.
                    setDeleteMode(true);
                    if (guideListener != null) {
                        guideListener.onGuideDismiss();
                    }
                    return true;
                }
            });
            addView(view);
            // Fixed items never wobble, matching the rule that only non-fixed items can be
            // deleted.
            if (deleteMode && !item.isFixed()) {
                // A short damped wobble marks the items that can go.
                Animation wobble = new RotateAnimation(-4, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                wobble.setInterpolator(new DampedCosineInterpolator());
                wobble.setDuration(1000);
                view.startAnimation(wobble);
            }
        }
    }

    /**
     * The centre of item index in a view of the given size: its x from the left, and its distance
     * from the bottom.
     */
    final int[] itemPosition(int index, int width) {
        // Walks outwards ring by ring: ring 0 covers indices 0 to 2, ring 1 covers 3 to 6 and ring
        // 2 covers 7 to 11. For index 5 the loop stops at ring 1 with first = 3.
        int ring = 0;
        int first = 0;
        while (index >= first + RING_SIZE + ring) {
            first += RING_SIZE + ring;
            ring++;
        }
        // Each ring splits the quarter circle evenly and puts each item at the middle of its
        // slice. Index 5 is slot 2 of 4, so the angle is 90° × 2.5 / 4 = 56.25°.
        double angle = Math.PI / 2 * (index - first + 0.5) / (RING_SIZE + ring);
        // The radius is 120dp on ring 0, 200dp on ring 1 and 280dp on ring 2. At density 2, index
        // 5 gets 400px, so it sits cos·400 ≈ 222px from the side edge and sin·400 ≈ 332px above
        // the bottom.
        double radius = (120 + 80 * ring) * dp;
        int fromEdge = (int) (radius * Math.cos(angle));
        // On the right side, the horizontal distance is measured back from the right edge.
        return new int[] {side == SlideSide.LEFT ? fromEdge : width - fromEdge, (int) (radius * Math.sin(angle))};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children take their own sizes from the specs, while this view takes whatever size the
        // parent offers, or 0 when the spec is unspecified.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] centre = itemPosition(i, r - l);
            int left = centre[0] - child.getMeasuredWidth() / 2;
            // itemPosition measures y upwards from the bottom, so it is flipped into a top
            // coordinate, and the child is centred on the point.
            int top = (b - t) - centre[1] - child.getMeasuredHeight() / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** Items for the installed, launchable apps among the packages, in their order. */
    protected final List<FanMenuItem> appItems(List<String> packages) {
        PackageManager pm = getContext().getPackageManager();
        List<FanMenuItem> apps = new ArrayList<FanMenuItem>();
        for (String pkg : packages) {
            // No more apps are added once MAX_ITEMS are in. Packages with no launch intent are
            // skipped, and so are those that getApplicationInfo no longer finds.
            if (apps.size() < MAX_ITEMS && pm.getLaunchIntentForPackage(pkg) != null) {
                try {
                    ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                    // The last argument, false, marks app items as not fixed, so they can be
                    // deleted.
                    apps.add(new FanMenuItem(pkg, info.loadIcon(pm), info.loadLabel(pm), false));
                } catch (PackageManager.NameNotFoundException e) {
                    // Uninstalled since it was listed.
                }
            }
        }
        return apps;
    }

    /** Opens the app and closes the swipe window. */
    protected final void launchApp(String pkg) {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(pkg);
        // With no launch intent, nothing is started and the window stays open.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            SwipeWindowManager manager = SwipeManager.getInstance().getSwipeWindowManager();
            if (manager != null) {
                manager.removeView(true);
            }
        }
    }
}
