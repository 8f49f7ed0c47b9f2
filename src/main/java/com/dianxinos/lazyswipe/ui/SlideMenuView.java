/*
 * Creates the three screens as full-size children and then three text tabs above them; a screen's
 * index in screens is also its tab's index and its SCREEN_ constant. showScreen is the only
 * switch: it records current, shows only that screen, tints its tab and tells the screen listener.
 * Listeners and the slide side set here are passed down to the screens, except the guide listener,
 * which only the favorites screen gets. show and hide scale the whole view about the bottom corner
 * of the current side.
 */
package com.dianxinos.lazyswipe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

import gallalix.MenuItemClickListener;
import gallalix.OnLongPressGuideListener;
import gallalix.OnSwipeEventListener;
import gallalix.SlideSide;

/**
 * The fan menu: three screens (recent apps, favorites, tools) in the bottom corner of the
 * window's side, and a tab for each on a small ring in the corner. It opens on favorites.
 */
public class SlideMenuView extends FrameLayout {
    public static final int SCREEN_RECENT = 0;
    public static final int SCREEN_FAVORITE = 1;
    public static final int SCREEN_TOOLS = 2;
    private static final int[] TAB_LABELS = {R.string.swipe_tab_recent, R.string.swipe_tab_favorite,
            R.string.swipe_tab_tools};

    private final DragCurveGridView[] screens;
    /**
     * showScreen indexes tabs by screen index, so TAB_LABELS must keep exactly one label per
     * screen.
     */
    private final TextView[] tabs = new TextView[TAB_LABELS.length];
    /**
     * Starts at favorites, and show reuses whichever screen was last chosen.
     */
    private int current = SCREEN_FAVORITE;
    private SlideSide side = SlideSide.LEFT;
    private OnSwipeEventListener screenListener;

    public SlideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screens = new DragCurveGridView[] {new RecentCurveGridView(context),
                new FavoriteCurveGridView(context), new ToolsCurveGridView(context)};
        for (int i = 0; i < screens.length; i++) {
            addView(screens[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so that each tab's click listener keeps its own index.
            final int screen = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(TAB_LABELS[i]);
            tabs[i].setPadding(8, 8, 8, 8);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showScreen(screen);
                }
            });
            // The tabs are added after the screens, so they draw above them and get touches first.
            addView(tabs[i]);
        }
    }

    public void setOnSwipeMenuItemClickListener(MenuItemClickListener listener) {
        for (DragCurveGridView screen : screens) {
            screen.itemClickListener = listener;
        }
    }

    public void setSpecificGridViewListener(OnSwipeEventListener listener) {
        screenListener = listener;
    }

    /** The listener told when the long press that the guide shows has been done on favorites. */
    public void setLongPressGuidePositionListener(OnLongPressGuideListener listener) {
        // Only the favorites screen holds the guide listener, and its long press calls
        // onGuideDismiss.
        screens[SCREEN_FAVORITE].guideListener = listener;
    }

    public void onLongPressGuideHidden() {
        // Dropping the listener stops later long presses from reporting the guide again.
        screens[SCREEN_FAVORITE].guideListener = null;
    }

    public DragCurveGridView getCurrentCurveView() {
        return screens[current];
    }

    public void setSlideSide(SlideSide side) {
        this.side = side;
        for (DragCurveGridView screen : screens) {
            screen.setSlideSide(side);
        }
        // The tabs are placed per side in onLayout, so a new layout pass is needed.
        requestLayout();
    }

    public void refresh() {
        for (DragCurveGridView screen : screens) {
            screen.refresh();
        }
    }

    /** Shows the current screen, growing out of the corner when animated. */
    public void show(boolean animated) {
        setVisibility(VISIBLE);
        // The screen listener hears again even when current did not change.
        showScreen(current);
        if (animated) {
            startAnimation(cornerScale(0f, 1f, null));
        }
    }

    /** Shrinks into the corner; the listener hears when that ends. */
    public void hide(Animation.AnimationListener listener) {
        startAnimation(cornerScale(1f, 0f, listener));
    }

    private Animation cornerScale(float from, float to, Animation.AnimationListener listener) {
        // The pivot x is the left edge on the left side and the right edge otherwise, and the
        // pivot y is the bottom, so the menu grows out of and shrinks into its corner.
        Animation scale = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF,
                side == SlideSide.LEFT ? 0f : 1f, Animation.RELATIVE_TO_SELF, 1f);
        scale.setDuration(250);
        // show passes null, so nothing is told when the grow animation ends.
        scale.setAnimationListener(listener);
        return scale;
    }

    final void showScreen(int screen) {
        current = screen;
        for (int i = 0; i < screens.length; i++) {
            screens[i].setVisibility(i == screen ? VISIBLE : GONE);
            // Yellow marks the current tab and white the others.
            tabs[i].setTextColor(i == screen ? 0xFFFFEB3B : 0xFFFFFFFF);
        }
        if (screenListener != null) {
            screenListener.onSpecificGridViewShown(screen);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super first lays out every child by FrameLayout rules, and the tabs are then moved to
        // their ring positions.
        super.onLayout(changed, left, top, right, bottom);
        // The tabs sit on a ring of 60dp around the corner, at 15, 45 and 75 degrees.
        float radius = 60 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.length; i++) {
            // At density 2 the radius is 120px, so tab 0 at 15° sits cos·120 ≈ 115px from the side
            // edge and sin·120 ≈ 31px above the bottom.
            double angle = Math.PI / 2 * (i + 0.5) / tabs.length;
            int fromEdge = (int) (radius * Math.cos(angle));
            int x = side == SlideSide.LEFT ? fromEdge : (right - left) - fromEdge;
            int y = (bottom - top) - (int) (radius * Math.sin(angle));
            int w = tabs[i].getMeasuredWidth();
            int h = tabs[i].getMeasuredHeight();
            // Each tab is centred on its point, using the size FrameLayout measured for it.
            tabs[i].layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }
}
