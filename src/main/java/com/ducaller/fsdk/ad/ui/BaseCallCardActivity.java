/*
 * onCreate builds a RelativeLayout container and fills it with one card view. When guide_type is
 * present, the view is a guide card from CardFloatManager; otherwise it is a number card from
 * FullCardFloatManager.showCard, built from the call extras. Card callbacks are routed to small
 * callback objects that hold this activity, so they can finish it, remove a card view or build the
 * more view. A number card may get the policy card laid over it in the same container, and
 * callCard holds whichever standalone card was built last.
 */
package com.ducaller.fsdk.ad.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

import gallalix.BackKeyConsumer;
import gallalix.BaseCallCardView;
import gallalix.CallCardUtils;
import gallalix.CallerSdk;
import gallalix.CardDismissListener;
import gallalix.CardFloatManager;
import gallalix.CloseCardCallback;
import gallalix.CreateCardViewCallback;
import gallalix.DismissCardCallback;
import gallalix.FinishActivityCallback;
import gallalix.FloatCard;
import gallalix.FullCardFloatManager;
import gallalix.PolicyCard;
import gallalix.RemoveCardViewCallback;
import gallalix.RemoveCardViewIfAnyCallback;

/**
 * Shows a caller-ID card as an activity, for when the app may not draw over other apps: a guide
 * card by its type, or a number card with its scene and call times. The cards are the full card
 * window's, built by FullCardFloatManager; here their dismissal finishes the activity, and the
 * policy and setting cards open in the activity's own container.
 */
public class BaseCallCardActivity extends Activity implements CardDismissListener {
    public static final String EXTRA_INFO = "info";
    public static final String EXTRA_GUIDE_TYPE = "guide_type";
    public static final String EXTRA_MISSED = "missed";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_SCENE = "scene";
    /**
     * Guide cards read the missed flag from the missed key; number cards carry the same flag under
     * call_flag.
     */
    public static final String EXTRA_CALL_FLAG = "call_flag";
    public static final String EXTRA_DURATION = "duration";
    public static final String EXTRA_END_TIME = "end_time";
    /**
     * The key string is "ad"; the value is the outgoing-call flag, read back in createNumberCard.
     */
    public static final String EXTRA_OUTGOING = "ad";

    /**
     * Holds the SDK's context from CallerSdk, not this activity; null before onCreate.
     */
    public Context context;
    public Handler handler;
    /**
     * The activity's root view. Cards added to it have no position rules, so they overlap and the
     * later one is drawn on top.
     */
    public RelativeLayout cardContainer;
    /** The standalone card (policy or setting) shown over the number card, or null. */
    public BaseCallCardView callCard;
    /**
     * Set and read through the static setMoreView and getMoreView.
     */
    private View moreView;

    /** Starts a guide card (1..5). */
    public static void startGuideCard(Context context, int cardType, boolean missed, PhoneNumberInfo info) {
        // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity, such as
        // a service.
        context.startActivity(new Intent(context, BaseCallCardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_GUIDE_TYPE, cardType)
                .putExtra(EXTRA_MISSED, missed)
                .putExtra(EXTRA_INFO, info));
    }

    /** Starts a number card: event is its report name (num_*), scene its card type. */
    public static void startNumberCard(Context context, PhoneNumberInfo info, String event, int sourceType, int scene,
                         boolean missed, long duration, long endTime, boolean outgoing) {
        // Each call detail goes in as an extra, and createNumberCard reads it back with a default
        // of 0 or false when it is missing.
        context.startActivity(new Intent(context, BaseCallCardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_INFO, info)
                .putExtra(EXTRA_EVENT, event)
                .putExtra(EXTRA_SOURCE, sourceType)
                .putExtra(EXTRA_SCENE, scene)
                .putExtra(EXTRA_CALL_FLAG, missed)
                .putExtra(EXTRA_DURATION, duration)
                .putExtra(EXTRA_END_TIME, endTime)
                .putExtra(EXTRA_OUTGOING, outgoing));
    }

    public static void setMoreView(BaseCallCardActivity activity, View view) {
        activity.moreView = view;
    }

    public static View getMoreView(BaseCallCardActivity activity) {
        return activity.moreView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = CallerSdk.getContext();
        handler = new Handler(Looper.getMainLooper());
        cardContainer = new RelativeLayout(this);
        setContentView(cardContainer);
        Intent intent = getIntent();
        PhoneNumberInfo info = intent.getParcelableExtra(EXTRA_INFO);
        View view;
        // The presence of guide_type alone decides the card kind, whatever its value.
        if (intent.hasExtra(EXTRA_GUIDE_TYPE)) {
            FloatCard card = CardFloatManager.createCard(this, intent.getIntExtra(EXTRA_GUIDE_TYPE, 0),
                    intent.getBooleanExtra(EXTRA_MISSED, false), info);
            // A null card or a null view both mean there is nothing to show.
            view = card == null ? null : card.createView();
        } else {
            view = createNumberCard(info, intent);
        }
        // Finishing before any view is added leaves no empty activity on screen.
        if (view == null) {
            finish();
            return;
        }
        // Full-size params, so the card fills the container.
        cardContainer.addView(view, matchParent());
        // Only number cards get the policy card, and only when CallCardUtils reports that the
        // policy dialog is needed.
        if (!intent.hasExtra(EXTRA_GUIDE_TYPE) && CallCardUtils.getInstance().needsPolicyDialog()) {
            addPolicyCard();
        }
    }

    /**
     * showCard returns the card view for these call details, or null; listeners are wired only
     * when a view comes back.
     */
    private View createNumberCard(PhoneNumberInfo info, Intent intent) {
        FullCardFloatManager manager = FullCardFloatManager.getInstance();
        View view = manager.showCard(info, intent.getIntExtra(EXTRA_SOURCE, 0),
                intent.getIntExtra(EXTRA_SCENE, 0), intent.getBooleanExtra(EXTRA_CALL_FLAG, false),
                intent.getLongExtra(EXTRA_DURATION, 0), intent.getLongExtra(EXTRA_END_TIME, 0),
                intent.getBooleanExtra(EXTRA_OUTGOING, false));
        if (view != null) {
            // The second card's dismissal and its more button go to this activity through callback
            // objects; the full card, when the manager has one, gets a close callback as well.
            manager.secondCard.setDismissListener(new DismissCardCallback(this));
            manager.secondCard.moreListener = new CreateCardViewCallback(this);
            if (manager.fullCard != null) {
                manager.fullCard.setDismissListener(new CloseCardCallback(this));
            }
            // back reaches the activity instead of the window's key handler
            view.setOnKeyListener(null);
        }
        return view;
    }

    /** The policy card over the number card: OK removes it, its link finishes the activity. */
    private void addPolicyCard() {
        // thirdCard is read straight after showCardOfType, so that call must have set it to the
        // card it built; the cast below throws ClassCastException if that card is not a
        // PolicyCard.
        View view = FullCardFloatManager.getInstance().showCardOfType(12);
        callCard = FullCardFloatManager.getInstance().thirdCard;
        callCard.setDismissListener(new RemoveCardViewIfAnyCallback(this));
        ((PolicyCard) callCard).listener = new FinishActivityCallback(this);
        // Unlike the number card, this view keeps a key listener, so key events on the focused
        // card go to BackKeyConsumer first.
        view.setOnKeyListener(new BackKeyConsumer(this));
        // Added after the number card, so it is drawn on top of it.
        cardContainer.addView(view, matchParent());
    }

    /** The setting card that the number card's more button opens; dismissing it removes it. */
    public View createMoreView() {
        // Returns the view without adding it, so the caller places it; callCard now refers to this
        // card and replaces any earlier one.
        View view = FullCardFloatManager.getInstance().showCardOfType(111);
        callCard = FullCardFloatManager.getInstance().thirdCard;
        callCard.setDismissListener(new RemoveCardViewCallback(this));
        view.setOnKeyListener(null);
        return view;
    }

    /**
     * Releases the manager's cards through releaseCards; onBackPressed calls this.
     */
    public void releaseCallCard() {
        FullCardFloatManager.getInstance().releaseCards();
    }

    private static ViewGroup.LayoutParams matchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed(), which finishes the activity.
        releaseCallCard();
        super.onBackPressed();
    }

    @Override
    public void onDismiss() {
        // Any card dismissal routed to this listener closes the whole activity.
        finish();
    }
}
