package com.ducaller.fsdk.callmonitor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import gallalix.IndicatorHideTask;
import gallalix.IndicatorShowTask;

/**
 * Loading indicator that is shown only after a short delay and kept while it is dismissed
 * meanwhile: delayedShow and delayedHide are the posted show and hide.
 */
public class AVLoadingIndicatorView extends ProgressBar {
    public long startTime = -1;
    public boolean dismissed;
    public boolean postedShow;
    public boolean postedHide;
    public final Runnable delayedShow = new IndicatorShowTask(this);
    public final Runnable delayedHide = new IndicatorHideTask(this);

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void clearPostedShow(AVLoadingIndicatorView view) {
        view.postedShow = false;
    }

    public static void clearPostedHide(AVLoadingIndicatorView view) {
        view.postedHide = false;
    }

    public static void setStartTime(AVLoadingIndicatorView view, long time) {
        view.startTime = time;
    }

    public static boolean isDismissed(AVLoadingIndicatorView view) {
        return view.dismissed;
    }
}
