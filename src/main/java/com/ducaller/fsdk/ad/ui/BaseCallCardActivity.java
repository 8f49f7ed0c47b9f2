package com.ducaller.fsdk.ad.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

import gallalix.CardDismissListener;
import gallalix.CardFloatManager;
import gallalix.FloatCard;
import gallalix.FullCardFloatManager;

/**
 * Shows a caller-ID card as an activity, for when the app may not draw over other apps: a guide
 * card by its type, or a number card with its scene and call times.
 */
public class BaseCallCardActivity extends Activity implements CardDismissListener {
    public static final String EXTRA_INFO = "info";
    public static final String EXTRA_GUIDE_TYPE = "guide_type";
    public static final String EXTRA_MISSED = "missed";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_SCENE = "scene";
    public static final String EXTRA_CALL_FLAG = "call_flag";
    public static final String EXTRA_DURATION = "duration";
    public static final String EXTRA_END_TIME = "end_time";
    public static final String EXTRA_AD = "ad";

    /** Starts a guide card (1..5). */
    public static void a(Context context, int cardType, boolean missed, PhoneNumberInfo info) {
        context.startActivity(new Intent(context, BaseCallCardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_GUIDE_TYPE, cardType)
                .putExtra(EXTRA_MISSED, missed)
                .putExtra(EXTRA_INFO, info));
    }

    /** Starts a number card: event is its report name (num_*), scene its card type. */
    public static void a(Context context, PhoneNumberInfo info, String event, int sourceType, int scene,
                         boolean callFlag, long duration, long endTime, boolean ad) {
        context.startActivity(new Intent(context, BaseCallCardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_INFO, info)
                .putExtra(EXTRA_EVENT, event)
                .putExtra(EXTRA_SOURCE, sourceType)
                .putExtra(EXTRA_SCENE, scene)
                .putExtra(EXTRA_CALL_FLAG, callFlag)
                .putExtra(EXTRA_DURATION, duration)
                .putExtra(EXTRA_END_TIME, endTime)
                .putExtra(EXTRA_AD, ad));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PhoneNumberInfo info = intent.getParcelableExtra(EXTRA_INFO);
        View view;
        if (intent.hasExtra(EXTRA_GUIDE_TYPE)) {
            FloatCard card = CardFloatManager.createCard(this, intent.getIntExtra(EXTRA_GUIDE_TYPE, 0),
                    intent.getBooleanExtra(EXTRA_MISSED, false), info);
            view = card == null ? null : card.createView();
        } else {
            view = FullCardFloatManager.getInstance().showCard(info, intent.getIntExtra(EXTRA_SOURCE, 0),
                    intent.getIntExtra(EXTRA_SCENE, 0), intent.getBooleanExtra(EXTRA_CALL_FLAG, false),
                    intent.getLongExtra(EXTRA_DURATION, 0), intent.getLongExtra(EXTRA_END_TIME, 0),
                    intent.getBooleanExtra(EXTRA_AD, false));
        }
        if (view == null) {
            finish();
        } else {
            setContentView(view);
        }
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
