/*
 * Full-screen call-info card. createView applies the current theme, inflates the layout and sets
 * the call-state icon. bindData fills the shared header through bindHeader, the contact icon, the
 * name or number, the number with its carrier and the location. It shows a call-back button only
 * for missed calls. The header's back and setting buttons come from BaseCallCardView, so this
 * layout must carry those ids, and getAdContainer exposes its ad container.
 */
package gallalix;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * 通话信息全屏卡片
 */
public final class FullCallInfoCardView extends BaseCallCardView {

    private LinearLayout adContainer;
    private View rootView;
    private ImageView iconView;
    private TextView tagView;
    private TextView serverView;
    private TextView locationView;
    private Button callButton;

    /**
     * isMissed is set for an unanswered incoming call and isOutgoing for an outgoing one; timestamp
     * is the end of the call.
     */
    public FullCallInfoCardView(PhoneNumberInfo phoneNumberInfo, int sourceType, int callType, boolean isMissed, long callDuration, long timestamp, boolean isOutgoing) {
        super(phoneNumberInfo, sourceType, callType, isMissed, callDuration, timestamp, isOutgoing);
    }

    @Override
    protected final void createView() {
        if (contextRef != null) {
            // The theme is applied to the context before the layout is inflated from it.
            ThemeHelper.applyCurrentTheme(this.contextRef.get());
            rootView = View.inflate(contextRef.get(), R.layout.ducaller_callinfo_full_layout, null);
            iconView = rootView.findViewById(R.id.ducaller_icon);
            tagView = rootView.findViewById(R.id.ducaller_tag);
            serverView = rootView.findViewById(R.id.ducaller_numb_server);
            locationView = rootView.findViewById(R.id.ducaller_loc);
            callButton = rootView.findViewById(R.id.ducaller_btn);
            adContainer = rootView.findViewById(R.id.ducaller_ad_container);
            // The call-state icon is chosen from isMissed and isOutgoing.
            AppUtils.setCallerIcon(rootView.findViewById(R.id.call_state_iv),
                    isMissed, isOutgoing);
        }
    }

    @Override
    protected final View getView() {
        return rootView;
    }

    @Override
    protected final void setBackgroundRes(int drawableId) {
        if (rootView != null) {
            rootView.setBackgroundResource(drawableId);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected final void bindData() {
        if (contextRef != null && numberInfo != null) {
            StringBuilder text = new StringBuilder();
            // The header text is the formatted date, or an empty string when timestamp is 0 or
            // less, which makes bindHeader hide the info line.
            if (timestamp > 0L) {
                text.append(DateLabelFormatter.formatDate(timestamp));
            }
            bindHeader(rootView, text.toString());

            iconView.setImageResource(R.drawable.dc_icon_contact);
            // cardNumber must be non-null here, since the StringBuilder constructor rejects null;
            // number 5551234 with carrier X gives "5551234  X", joined by two spaces.
            String number = new StringBuilder(numberInfo.cardNumber).append("  ").append(numberInfo.cardCarrier).toString();
            // Without a name the number itself serves as the tag.
            if (!TextUtils.isEmpty(numberInfo.cardName)) {
                tagView.setText(numberInfo.cardName);
            } else {
                tagView.setText(numberInfo.cardNumber);
            }

            serverView.setText(number);
            locationView.setText(numberInfo.cardLocation);
            // 类型 8 或不可呼叫时不显示呼出按钮
            if (callType == 8 || !isMissed) {
                callButton.setVisibility(View.GONE);
            } else {
                callButton.setText(R.string.du_caller_call);
                // The button dials cardNumber and then dismisses the card.
                callButton.setOnClickListener(new CallButtonClickListener(this));
            }
        }
    }

    @Override
    protected final LinearLayout getAdContainer() {
        return adContainer;
    }

}
