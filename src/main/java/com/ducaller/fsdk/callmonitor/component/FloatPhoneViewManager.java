/*
 * Builds the in-call popup that floats over other apps and drives its touch handling and result
 * display. The controller passed to the constructor goes to the close button's listener. The
 * window manager must be set through setWindowManager once the view is in a window; until it and
 * the window's LayoutParams both exist, touches fall through to the default handling.
 * showNumberInfo hides the loading layout, fills the header and info line, sets startHeight and
 * heightDelta just before starting a HeightAnimation on the view, and starts showSpamStyle for
 * spam types. The static getters expose private parts to the helper classes that animate and
 * dismiss the popup.
 */
package com.ducaller.fsdk.callmonitor.component;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;
import com.ducaller.fsdk.callmonitor.widget.AVLoadingIndicatorView;

import gallalix.AdEventLogger;
import gallalix.AnimationCallback;
import gallalix.AppUtils;
import gallalix.FloatAnimationEndListener;
import gallalix.FloatClickListener;
import gallalix.FloatWindowController;
import gallalix.GradientAnimation;
import gallalix.HeightAnimation;
import gallalix.ViewDataAsyncTask;

/**
 * Holder of the in-call popup view.
 */
public final class FloatPhoneViewManager {

    /**
     * No instances: the class only holds the nested popup view.
     */
    private FloatPhoneViewManager() {
    }

    /**
     * The in-call popup: a header with the icon, app label, title, number and a close button, then
     * either the loading indicator or the looked-up information. Dragged up or down it moves, and
     * its new y is stored; swiped aside it leaves.
     */
    public static class FloatPhoneView extends LinearLayout {
        /**
         * Opaque ARGB colours at the start and end of the spam fade.
         */
        private static final int BLUE = 0xFF1F9CF6;
        private static final int RED = 0xFFE5484D;

        public final FloatWindowController controller;
        /**
         * Points at the popup itself, so getContentView returns the whole view and not a child.
         */
        public final View backgroundLayout = this;
        private final LinearLayout headerView;
        public final TextView appLabelView;
        public final TextView numberView;
        public final TextView titleView;
        public final ImageView iconView;
        public final FrameLayout loadingLayout;
        public final AVLoadingIndicatorView loadingView;
        public final TextView infoLayout;
        public boolean isSpam;
        public long showTime;
        public AsyncTask lookupTask;
        /** Height of the info line when the looked-up information arrives, and its growth. */
        public int startHeight;
        /**
         * Measured height of the info line minus startHeight; for example 0 before and 48 measured
         * gives 48.
         */
        public int heightDelta;
        private WindowManager windowManager;
        /**
         * Raw screen position of the finger and window y at ACTION_DOWN, the anchors for the drag
         * and the swipe test.
         */
        private float downX;
        private float downY;
        private int downWindowY;

        public FloatPhoneView(FloatWindowController controller, Context context) {
            super(context);
            this.controller = controller;
            setOrientation(VERTICAL);
            setBackgroundResource(R.drawable.du_caller_bluefloatview_bg);
            headerView = new LinearLayout(context);
            addView(headerView);
            iconView = new ImageView(context);
            iconView.setImageResource(AdEventLogger.getCallTypeIcon(0));
            headerView.addView(iconView);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            // Width 0 with weight 1 lets the text column take all space between the icon and the
            // close button.
            headerView.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            appLabelView = addText(texts);
            titleView = addText(texts);
            numberView = addText(texts);
            ImageView closeView = new ImageView(context);
            closeView.setImageResource(R.drawable.dc_close_blue);
            closeView.setOnClickListener(new FloatClickListener(this, controller));
            headerView.addView(closeView);
            loadingLayout = new FrameLayout(context);
            loadingView = new AVLoadingIndicatorView(context);
            loadingLayout.addView(loadingView, new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 60),
                    AppUtils.dpToPx(context, 24)));
            // Starts hidden; showNumberInfo also hides it once information arrives.
            loadingLayout.setVisibility(GONE);
            addView(loadingLayout);
            // Added last and straight to the popup, so the info line sits below the header and the
            // loading layout.
            infoLayout = addText(this);
        }

        private static TextView addText(LinearLayout parent) {
            TextView view = new TextView(parent.getContext());
            // Opaque white for every text line on the coloured background.
            view.setTextColor(0xFFFFFFFF);
            parent.addView(view);
            return view;
        }

        public final void setWindowManager(WindowManager windowManager) {
            this.windowManager = windowManager;
        }

        /** Turns the header from blue to red, then the whole popup red. */
        public final void showSpamStyle() {
            // ArgbEvaluator blends colours channel by channel in ARGB, so the fade from BLUE to
            // RED runs through mixed shades; the animation runs on the header for 500 ms.
            Animation animation = new GradientAnimation(this, new ArgbEvaluator(), new int[]{BLUE, RED},
                    new int[]{BLUE, RED});
            animation.setDuration(500);
            animation.setAnimationListener(new AnimationCallback(this));
            headerView.startAnimation(animation);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Null until the view has been added to a window, so dragging is possible only after
            // that.
            WindowManager.LayoutParams params = getWindowParams(this);
            if (windowManager == null || params == null) {
                return super.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are used because the view moves with its window;
                    // view-relative coordinates would shift under the finger as the window moves.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downWindowY = params.y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Only y follows the finger; for example a press at raw y 400 with window y
                    // 100, moved to raw y 460, puts the window at y 160.
                    params.y = downWindowY + (int) (event.getRawY() - downY);
                    windowManager.updateViewLayout(this, params);
                    return true;
                case MotionEvent.ACTION_UP:
                    float dx = event.getRawX() - downX;
                    // A horizontal travel beyond a third of the width dismisses: with width 900,
                    // dx of -350 passes 300, so the popup slides 900 px left while fading to 0.
                    if (Math.abs(dx) > getWidth() / 3f) {
                        animate().translationX(Math.signum(dx) * getWidth()).alpha(0)
                                .setListener(new FloatAnimationEndListener(this));
                    } else {
                        // Every other release, including one after a vertical drag, starts a
                        // ViewDataAsyncTask on AppUtils.executor instead of the default serial
                        // executor.
                        new ViewDataAsyncTask(this).executeOnExecutor(AppUtils.executor);
                    }
                    return true;
                default:
                    // Other actions, such as a cancel, get the default handling.
                    return super.onTouchEvent(event);
            }
        }

        public static View getHeaderView(FloatPhoneView view) {
            return view.headerView;
        }

        public static View getContentView(FloatPhoneView view) {
            return view.backgroundLayout;
        }

        public static TextView getExpandView(FloatPhoneView view) {
            return view.infoLayout;
        }

        public static WindowManager getWindowManager(FloatPhoneView view) {
            return view.windowManager;
        }

        /** The popup's window parameters once it is in the window, else null. */
        public static WindowManager.LayoutParams getWindowParams(FloatPhoneView view) {
            // instanceof is also false when the view has no layout params yet, which yields null.
            return view.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) view.getLayoutParams() : null;
        }

        public static View getProgressLayout(FloatPhoneView view) {
            return view.loadingLayout;
        }

        public static long getShowTime(FloatPhoneView view) {
            return view.showTime;
        }

        /** Replaces the loading state with the looked-up name or tag, location and carrier. */
        public static void showNumberInfo(FloatPhoneView view, PhoneNumberInfo info) {
            view.loadingLayout.setVisibility(GONE);
            // Growth starts from 0 when the info line was hidden, otherwise from its current
            // height.
            view.startHeight = view.infoLayout.getVisibility() == VISIBLE ? view.infoLayout.getHeight() : 0;
            view.infoLayout.setVisibility(VISIBLE);
            // The name wins over the label; when both are empty the title keeps its previous text.
            String title = !TextUtils.isEmpty(info.name) ? info.name : info.label;
            if (!TextUtils.isEmpty(title)) {
                view.titleView.setText(title);
            }
            view.iconView.setImageResource(AdEventLogger.getCallTypeIcon(info.type));
            // Location and carrier are joined with two spaces, for example "X" and "Y" give "X
            // Y"; with one empty the other stands alone, and with both empty the location is used.
            view.infoLayout.setText(TextUtils.isEmpty(info.carrier) ? info.location
                    : (TextUtils.isEmpty(info.location) ? info.carrier : info.location + "  " + info.carrier));
            // AT_MOST the popup's width makes wrapped text measure at its real line count, and an
            // unspecified height lets it report its full height.
            view.infoLayout.measure(MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.heightDelta = view.infoLayout.getMeasuredHeight() - view.startHeight;
            Animation grow = new HeightAnimation(view);
            grow.setDuration(300);
            view.infoLayout.startAnimation(grow);
            // The same 13 to 15 range that getCallTypeIcon marks with the spam icon.
            if (info.type >= 13 && info.type <= 15) {
                view.showSpamStyle();
            }
        }
    }
}
