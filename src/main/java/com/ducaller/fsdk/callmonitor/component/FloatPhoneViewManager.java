package com.ducaller.fsdk.callmonitor.component;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;
import com.ducaller.fsdk.callmonitor.widget.AVLoadingIndicatorView;

import gallalix.AdEventLogger;
import gallalix.DrawableRes3;
import gallalix.FloatWindowController;

/**
 * Holder of the in-call popup view.
 */
public final class FloatPhoneViewManager {

    private FloatPhoneViewManager() {
    }

    /**
     * The in-call popup: app label, number, title and icon, then either the loading indicator or
     * the looked-up information.
     */
    public static class FloatPhoneView extends LinearLayout {
        public final FloatWindowController controller;
        public final View backgroundLayout = this;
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
        private WindowManager windowManager;

        public FloatPhoneView(FloatWindowController controller, Context context) {
            super(context);
            this.controller = controller;
            setOrientation(VERTICAL);
            setBackgroundResource(DrawableRes3.du_caller_bluefloatview_bg);
            appLabelView = addText(context);
            iconView = new ImageView(context);
            iconView.setImageResource(AdEventLogger.getCallTypeIcon(0));
            addView(iconView);
            titleView = addText(context);
            numberView = addText(context);
            loadingLayout = new FrameLayout(context);
            loadingView = new AVLoadingIndicatorView(context);
            loadingLayout.addView(loadingView);
            loadingLayout.setVisibility(GONE);
            addView(loadingLayout);
            infoLayout = addText(context);
        }

        private TextView addText(Context context) {
            TextView view = new TextView(context);
            view.setTextColor(0xFFFFFFFF);
            addView(view);
            return view;
        }

        public final void setWindowManager(WindowManager windowManager) {
            this.windowManager = windowManager;
        }

        public final void showSpamStyle() {
            backgroundLayout.setBackgroundResource(DrawableRes3.du_caller_redfloatview_bg);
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
            view.infoLayout.setVisibility(VISIBLE);
            String title = !TextUtils.isEmpty(info.name) ? info.name : info.label;
            if (!TextUtils.isEmpty(title)) {
                view.titleView.setText(title);
            }
            view.iconView.setImageResource(AdEventLogger.getCallTypeIcon(info.type));
            view.infoLayout.setText(TextUtils.isEmpty(info.carrier) ? info.location
                    : (TextUtils.isEmpty(info.location) ? info.carrier : info.location + "  " + info.carrier));
            if (info.type >= 13 && info.type <= 15) {
                view.showSpamStyle();
            }
        }
    }
}
