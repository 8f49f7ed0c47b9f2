/*
 * Settings card with four switches: float window, spam, identify and unknown callers. createView
 * shows each row only when CallCardUtils allows it and sets each switch's selected state from the
 * stored value. onClick changes the stored value and the view together. Turning float, spam or
 * identify on also calls restoreMonitorIfEnabled. Turning spam or identify off first posts a
 * confirmation dialog, with a callback that makes the change once confirmed. When the card is
 * dismissed with none of the four switch views selected, the call state is cleared.
 */
package gallalix;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.cleanmaster.trashcleaner.rambooster.R;

/**
 * 通知
 */
public final class ReminderCardView extends BaseCallCardView implements View.OnClickListener {

    private View rootView;
    /**
     * 悬浮窗开关
     */
    private View floatSwitchView;
    /**
     * 骚扰电话开关
     */
    View spamSwitchView;
    /**
     * 识别电话开关
     */
    View identifySwitchView;
    /**
     * 未知来电开关
     */
    private View unknownSwitchView;

    /**
     * Bound to the main looper, so the dialog runs on the UI thread, posted after the current
     * click has returned.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected final void createView() {
        if (contextRef != null) {
            rootView = View.inflate(contextRef.get(), R.layout.ducaller_callreminder_layout, null);
            rootView.findViewById(R.id.title_back).setOnClickListener(this);
            rootView.findViewById(R.id.bottom).setOnClickListener(this);

            View title = rootView.findViewById(R.id.title);

            // The title keeps its dimen height and gets a top margin equal to the status bar
            // height, so it sits below the status bar.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                contextRef.get().getResources().getDimensionPixelOffset(R.dimen.reminder_setting_title_height)
            );
            layoutParams.topMargin = AppUtils.getStatusBarHeight();
            title.setLayoutParams(layoutParams);

            floatSwitchView = rootView.findViewById(R.id.float_view_switch_iv);
            floatSwitchView.setOnClickListener(this);
            View floatViewLayout = rootView.findViewById(R.id.float_view_linear);
            // A disabled float view hides the row, unselects the switch and also forces the stored
            // float switch off.
            if (CallCardUtils.getInstance().isFloatViewDisabled()) {
                floatViewLayout.setVisibility(View.GONE);
                floatSwitchView.setSelected(false);
                // 关闭悬浮窗
                CallCardUtils.getInstance().setFloatViewSwitch(false);
            } else {
                floatViewLayout.setVisibility(View.VISIBLE);
                // 是否打开悬浮窗
                floatSwitchView.setSelected(CallCardUtils.getInstance().isFloatViewSwitchOn());
            }

            spamSwitchView = rootView.findViewById(R.id.spam_caller_switch_iv);
            spamSwitchView.setOnClickListener(this);
            View spamCallerLayout = rootView.findViewById(R.id.spam_caller_linear);
            // The spam row depends on isUsefulGroupAllowed and, below, the identify row on
            // isUsefulSpamAllowed and the unknown row on isUselessGroupAllowed.
            if (CallCardUtils.getInstance().isUsefulGroupAllowed()) {
                spamCallerLayout.setVisibility(View.VISIBLE);
                spamSwitchView.setSelected(CallCardUtils.getInstance().isSpamSwitchOn());
            } else {
                spamCallerLayout.setVisibility(View.GONE);
                spamCallerLayout.setSelected(false);
            }
            // 填充识别电话
            identifySwitchView = rootView.findViewById(R.id.identifi_switch_iv);
            identifySwitchView.setOnClickListener(this);
            View identifiCallerLayout = rootView.findViewById(R.id.identifi_caller_linear);
            if (CallCardUtils.getInstance().isUsefulSpamAllowed()) {
                identifiCallerLayout.setVisibility(View.VISIBLE);
                identifySwitchView.setSelected(CallCardUtils.getInstance().isIdentifySwitchOn());
            } else {
                identifiCallerLayout.setVisibility(View.GONE);
                identifiCallerLayout.setSelected(false);
            }

            unknownSwitchView = rootView.findViewById(R.id.unknown_switch_iv);
            unknownSwitchView.setOnClickListener(this);
            View unknownCallerLayout = rootView.findViewById(R.id.unknown_caller_linear);
            if (CallCardUtils.getInstance().isUselessGroupAllowed()) {
                unknownCallerLayout.setVisibility(View.VISIBLE);
                unknownSwitchView.setSelected(CallCardUtils.getInstance().isUnknownSwitchOn());
            } else {
                unknownCallerLayout.setVisibility(View.GONE);
                // A hidden unknown row always shows its switch unselected, whatever is stored.
                unknownSwitchView.setSelected(false);
            }
        }
    }

    @Override
    protected final void onDismissed(int reason) {
        // createView must have run before dismissal, since all four switch views are read here
        // without null checks.
        super.onDismissed(reason);
        // 所有开关都关闭时，清除通话状态
        if (!unknownSwitchView.isSelected() && !identifySwitchView.isSelected()
                && !spamSwitchView.isSelected() && !floatSwitchView.isSelected()) {
            CallerSdk.isSdkActive();
            // Reached only when every switch view is unselected; with even one selected, say
            // unknown callers, the call state is kept.
            CallStateHandler.clearCallState();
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

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public final void onClick(View v) {
        // Float off to on also restores the monitor; on to off changes only the stored value and
        // the view.
        if (v.getId() == R.id.float_view_switch_iv) {
            //悬浮窗开关
            if (CallCardUtils.getInstance().isFloatViewSwitchOn()) {
                CallCardUtils.getInstance().setFloatViewSwitch(false);
                floatSwitchView.setSelected(false);
            } else {
                CallCardUtils.getInstance().setFloatViewSwitch(true);
                floatSwitchView.setSelected(true);
                SdkPackageManager.getInstance().restoreMonitorIfEnabled();
            }
        } else if (v.getId() == R.id.spam_caller_switch_iv) {
            //骚扰电话
            if (!CallCardUtils.getInstance().isSpamSwitchOn()) {
                // Turning spam on needs no confirmation and takes effect at once.
                CallCardUtils.getInstance().setSpamSwitch(true);
                spamSwitchView.setSelected(true);
                SdkPackageManager.getInstance().restoreMonitorIfEnabled();
            } else {
                // The callback is registered before the dialog is posted, so the answer reaches
                // SpamSwitchCallback; the switch stays on until the dialog confirms.
                SpamDialogManager.getInstance().callback = new SpamSwitchCallback(this);
                handler.post(new SpamDialogRunnable(this));
            }
        } else if (v.getId() == R.id.identifi_switch_iv) {
            // 识别电话
            if (!CallCardUtils.getInstance().isIdentifySwitchOn()) {
                CallCardUtils.getInstance().setIdentifySwitch(true);
                identifySwitchView.setSelected(true);
                SdkPackageManager.getInstance().restoreMonitorIfEnabled();
            } else {
                // Same as spam: the identify switch stays on until IdentifySwitchCallback receives
                // the confirmation.
                SpamDialogManager.getInstance().callback = new IdentifySwitchCallback(this);
                handler.post(new IdentifyDialogRunnable(this));
            }
        } else if (v.getId() == R.id.unknown_switch_iv) {
            // 未知来电
            if (CallCardUtils.getInstance().isUnknownSwitchOn()) {
                // The unknown switch flips both ways at once, with no dialog and no monitor
                // restore.
                CallCardUtils.getInstance().setUnknownSwitch(false);
                unknownSwitchView.setSelected(false);
            } else {
                CallCardUtils.getInstance().setUnknownSwitch(true);
                unknownSwitchView.setSelected(true);
            }
        } else if (v.getId() == R.id.title_back) {
            // Back in the title bar dismisses the card when a dismiss listener is set.
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
