/*
 * Setting card with report, settings and privacy-policy rows. createView inflates it, makes this
 * card the click listener for the three rows, and adds a touch listener that dismisses on touches
 * outside the content view. After a row's action, onClick calls the dismiss listener if set, so
 * every handled click closes the card. The card is built with the no-argument constructor and so
 * works from the static lastPhoneNumber left by the last number card.
 */
package gallalix;

import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.ad.ui.SettingActivity;

/**
 * 设置卡片
 */
public final class CallSettingCardView extends BaseCallCardView implements View.OnClickListener {

    private View rootView;
    View contentView;
    /**
     * Reused by CallSettingTouchListener on each touch instead of allocating a new rectangle.
     */
    Rect contentRect = new Rect();

    @SuppressWarnings("ConstantConditions")
    @Override
    protected final void createView() {
        if (contextRef != null) {
            rootView = View.inflate(contextRef.get(), R.layout.call_setting_layout, null);
            rootView.findViewById(R.id.being_given_linear).setOnClickListener(this);
            rootView.findViewById(R.id.set_up_linear).setOnClickListener(this);
            rootView.findViewById(R.id.privacy_policy_linear).setOnClickListener(this);
            // Must be found before any touch arrives, since the touch listener reads it directly.
            contentView = rootView.findViewById(R.id.content);

            rootView.setOnTouchListener(new CallSettingTouchListener(this));
        }
    }

    @Override
    protected final View getView() {
        return rootView;
    }

    /**
     * The background stays as the layout defines it, and bindData has nothing to fill because this
     * card carries no number data.
     */
    @Override
    protected final void setBackgroundRes(int drawableId) {

    }

    @Override
    protected final void bindData() {

    }

    @Override
    public final void onClick(View v) {
        /*
         * 举报
         */
        if (v.getId() == R.id.being_given_linear) {
            // Reporting shows a toast, then marks lastPhoneNumber through markShown;
            // showNumberCardDetailed skips numbers that isShown reports.
            Toast.makeText(contentView.getContext(),
                    contentView.getContext().getString(R.string.report_tips), Toast.LENGTH_SHORT).show();
            new StringBuilder(" onClick sPhoneNumber:: ").append(lastPhoneNumber);
            CallCardUtils.getInstance().markShown(lastPhoneNumber);
        }
        /*
         * 设置
         */
        else if (v.getId() == R.id.set_up_linear) {
            // With the gate enabled the settings activity opens. Otherwise the switch card of
            // type 13 opens in the float window.
            if (CallerIdGate.isAvailable()) {
                SettingActivity.start(CallerSdk.getContext());
            } else {
                FullCardFloatManager.getInstance().showStandaloneCard(13);
            }
        }
        /*
         * 隐私政策
         */
        else if (v.getId() == R.id.privacy_policy_linear) {
            // Opening the policy page also clears the call state through CallStateHandler.
            AppUtils.openPolicy();
            CallStateHandler.clearCallState();
        }
        // Runs after any of the three rows, so the card closes whichever action was taken.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
