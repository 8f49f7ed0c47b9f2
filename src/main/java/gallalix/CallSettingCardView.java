package gallalix;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import com.ducaller.fsdk.ad.ui.SettingActivity;

/**
 * 设置卡片
 */
public final class CallSettingCardView extends BaseCallCardView implements View.OnClickListener {

    private View rootView;
    View contentView;
    Rect contentRect = new Rect();

    @SuppressWarnings("ConstantConditions")
    @Override
    protected final void createView() {
        if (contextRef != null) {
            rootView = View.inflate((Context) contextRef.get(), LayoutRes3.call_setting_layout, null);
            rootView.findViewById(IdRes3.being_given_linear).setOnClickListener(this);
            rootView.findViewById(IdRes3.set_up_linear).setOnClickListener(this);
            rootView.findViewById(IdRes3.privacy_policy_linear).setOnClickListener(this);
            contentView = rootView.findViewById(IdRes3.content);

            // A touch landing outside the content area dismisses the settings card.
            rootView.setOnTouchListener(new CallSettingTouchListener(this));
        }
    }

    @Override
    protected final View getView() {
        return rootView;
    }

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
        if (v.getId() == IdRes3.being_given_linear) {
            Toast.makeText(contentView.getContext(),
                    contentView.getContext().getString(StringRes3.report_tips), Toast.LENGTH_SHORT).show();
            new StringBuilder(" onClick sPhoneNumber:: ").append(lastPhoneNumber);
            // Marks lastPhoneNumber, the number of the most recently constructed card, as shown.
            CallCardUtils.getInstance().markShown(lastPhoneNumber);
        }
        /*
         * 设置
         */
        else if (v.getId() == IdRes3.set_up_linear) {
            // With the gate enabled the settings activity opens. Otherwise only the float card of
            // type 13 is removed.
            if (CallerIdGate.isAvailable()) {
                SettingActivity.a(CallerSdk.getContext());
            } else {
                FullCardFloatManager.getInstance().removeCard(13);
            }
        }
        /*
         * 隐私政策
         */
        else if (v.getId() == IdRes3.privacy_policy_linear) {
            AppUtils.openPolicy();
            // The call state is cleared right after the policy is opened.
            CallStateHandler.clearCallState();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
