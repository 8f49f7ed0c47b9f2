/*
 * Contact card showing the name, number, time, location and carrier of a call. createView inflates
 * the layout, sets the call-state icon from isMissed and isOutgoing, shows the app label when
 * there is one, and adds a touch listener that dismisses on touches outside the content. bindData
 * then fills the text views from numberInfo, so it must follow createView. The more button goes to
 * the more listener or, when none is set, opens the setting card, and getAdContainer exposes a
 * slot for an ad.
 */
package gallalix;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * 联系人卡片
 */
public final class ContactCardView extends BaseCallCardView implements View.OnClickListener {
    private ImageView moreView;
    private View rootView;
    private LinearLayout adContainer;
    private TextView titleView;
    private TextView numberView;
    private TextView timeView;
    private TextView locationView;
    private TextView serverView;
    View contentView;
    Rect contentRect = new Rect();

    public ContactCardView(PhoneNumberInfo phoneNumberInfo, int sourceType, int callType, boolean isMissed, long callDuration, long timestamp, boolean isOutgoing) {
        super(phoneNumberInfo, sourceType, callType, isMissed, callDuration, timestamp, isOutgoing);
    }

    @Override
    protected final void createView() {
        if (contextRef != null) {
            // Inflates with the context CallerSdk returns at this moment, not the one held in
            // contextRef.
            rootView = View.inflate(CallerSdk.getContext(), R.layout.ducaller_adcontact_layout, null);
            adContainer = rootView.findViewById(R.id.ducaller_ad_container);
            titleView = rootView.findViewById(R.id.du_caller_call_title);
            numberView = rootView.findViewById(R.id.du_caller_call_info_number);
            timeView = rootView.findViewById(R.id.du_caller_call_info_time);
            locationView = rootView.findViewById(R.id.du_caller_call_loc);
            serverView = rootView.findViewById(R.id.du_caller_call_info_server);
            moreView = rootView.findViewById(R.id.more_iv);
            moreView.setOnClickListener(this);
            AppUtils.setMissIcon(rootView.findViewById(R.id.call_state_iv),
                    isMissed, isOutgoing);
            contentView = rootView.findViewById(R.id.content);
            // The touch listener reads contentView and contentRect, so contentView is looked up
            // just before it is attached.
            rootView.setOnTouchListener(new ContactCardTouchListener(this));

            TextView appNameView = rootView.findViewById(R.id.app_name_tv);
            String appLabel = CallCardUtils.getInstance().getAppLabel();
            // TextUtils.isEmpty treats null as empty, so a missing label hides the app name view.
            if (!TextUtils.isEmpty(appLabel)) {
                appNameView.setVisibility(View.VISIBLE);
                appNameView.setText(appLabel);
            } else {
                appNameView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final View getView() {
        return rootView;
    }

    @Override
    protected final void setBackgroundRes(int drawableId) {
        // Only positive ids are applied, since 0 names no resource; a non-positive id leaves the
        // current background.
        if (contentView != null && drawableId > 0) {
            contentView.setBackgroundResource(drawableId);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected final void bindData() {
        if (contextRef != null && numberInfo != null) {
            // An empty name leaves the layout's default title in place.
            if (!TextUtils.isEmpty(numberInfo.cardName)) {
                titleView.setText(numberInfo.cardName);
            }
            // A timestamp of 0 or less hides the time row instead of showing a date.
            if (timestamp > 0L) {
                timeView.setText(DateLabelFormatter.formatDate(timestamp));
            } else {
                timeView.setVisibility(View.GONE);
            }

            // Number, location and carrier are set as they are, without the empty checks used for
            // the name and time.
            numberView.setText(numberInfo.cardNumber);
            locationView.setText(numberInfo.cardLocation);
            serverView.setText(numberInfo.cardCarrier);
        }
    }

    @Override
    protected final LinearLayout getAdContainer() {
        return adContainer;
    }

    /**
     * Only the more button has this card as its click listener, so other views never reach this
     * branch.
     */
    @Override
    public final void onClick(View v) {
        // Uses the more listener if set; otherwise it shows the setting card.
        if (v == moreView) {
            // 设置点击
            if (moreListener != null) {
                moreListener.onMoreClick();
            } else {
                FullCardFloatManager.getInstance().showSettingCard();
            }
        }
    }

}
