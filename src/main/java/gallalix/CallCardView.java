/*
 * Builds the post-call info card by choosing one of two layouts and filling one shared set of view
 * fields from whichever layout was inflated. createView must run before bindData and getView,
 * because bindData writes into the views that createView looks up. Both methods compute the same
 * identity test, so the text bound always matches the chosen layout. A touch outside contentView
 * goes to TouchOutsideListener, the call button goes to CallClickListener, and the more button
 * goes to onClick.
 */
package gallalix;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.CallMessage;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class CallCardView extends BaseCallCardView implements View.OnClickListener {
    /**
     * TouchOutsideListener reads this directly. It is the inner card area that setBackgroundRes
     * paints.
     */
    View contentView;
    private TextView timeView;
    private TextView numberView;
    private TextView nameView;
    private TextView serverView;
    private TextView locationView;
    private Button callButton;
    private ImageView headIconView;
    private View rootView;
    private ImageView moreButtonView;
    private LinearLayout adContainer;
    /**
     * A scratch rectangle made once in the constructor. TouchOutsideListener refills it on every
     * touch instead of allocating a new one per event.
     */
    Rect bounds;

    public CallCardView(PhoneNumberInfo phoneNumberInfo, int sourceType, int callType, boolean isMissed, long callDuration, long timestamp, boolean isOutgoing) {
        super(phoneNumberInfo, sourceType, callType, isMissed, callDuration, timestamp, isOutgoing);
        bounds = new Rect();
    }

    @Override
    protected final void createView() {
        // Without a context reference no view is built, so getView keeps returning null.
        if (contextRef == null) {
            return;
        }
        Context ctx = contextRef.get();
        // numbers without any identity info, or contacts, use the remind layout
        boolean unKnow = (TextUtils.isEmpty(numberInfo.name) && TextUtils.isEmpty(numberInfo.label) && numberInfo.type <= 0)
                || CallMessage.isContact();
        // Known identity means a non-empty name or label, or a type above 0, for a number that is
        // not a contact. For example, an empty name with type 3 inflates the info layout.
        if (!unKnow) {
            rootView = View.inflate(ctx, R.layout.ducaller_call_info_layout, null);
            nameView = rootView.findViewById(R.id.du_caller_call_title);
            numberView = rootView.findViewById(R.id.du_caller_call_info_number);
            timeView = rootView.findViewById(R.id.du_caller_call_info_time);
            locationView = rootView.findViewById(R.id.du_caller_call_loc);
            serverView = rootView.findViewById(R.id.du_caller_call_info_server);
            callButton = rootView.findViewById(R.id.du_caller_call_info_act);
            // Only the info layout's call button gets 40 dp of padding on the left and right. The
            // remind layout keeps its own padding.
            callButton.setPadding(AppUtils.dpToPx(CallerSdk.getContext(), 40.0F), 0,
                    AppUtils.dpToPx(CallerSdk.getContext(), 40.0F), 0);
        } else {
            rootView = View.inflate(ctx, R.layout.ducaller_remind_layout, null);
            nameView = rootView.findViewById(R.id.du_caller_remind_name);
            numberView = rootView.findViewById(R.id.du_caller_remind_number);
            timeView = rootView.findViewById(R.id.du_caller_remind_time);
            locationView = rootView.findViewById(R.id.du_caller_remind_loc);
            serverView = rootView.findViewById(R.id.du_caller_remind_server);
            callButton = rootView.findViewById(R.id.du_caller_phone_call);
        }
        // These ids are looked up after the branch, so both layouts must contain them. A layout
        // without more_iv would fail at setOnClickListener.
        contentView = rootView.findViewById(R.id.content);
        adContainer = rootView.findViewById(R.id.ducaller_ad_container);
        headIconView = rootView.findViewById(R.id.head_iv);
        moreButtonView = rootView.findViewById(R.id.more_iv);
        moreButtonView.setOnClickListener(this);
        AppUtils.setMissIcon(rootView.findViewById(R.id.call_state_iv), isMissed, isOutgoing);
        // The listener covers the whole root view but tests only contentView's rectangle. A tap on
        // the margin around the card can therefore dismiss it.
        rootView.setOnTouchListener(new TouchOutsideListener(this));
        TextView appName = rootView.findViewById(R.id.app_name_tv);
        String label = CallCardUtils.getInstance().getAppLabel();
        if (!TextUtils.isEmpty(label)) {
            // An empty label is GONE, so it takes no space.
            appName.setVisibility(View.VISIBLE);
            appName.setText(label);
        } else {
            appName.setVisibility(View.GONE);
        }
    }

    @Override
    protected final View getView() {
        return rootView;
    }

    @Override
    protected final void setBackgroundRes(int res) {
        // Only positive resource ids are applied, so 0 keeps the layout's own background. Before
        // createView, contentView is null and nothing happens.
        if (contentView != null) {
            if (res > 0) {
                contentView.setBackgroundResource(res);
            }
        }
    }

    @Override
    protected final void bindData() {
        // bindData needs createView to have run first. With no context or no number info, the
        // views keep their layout defaults.
        if (contextRef == null || numberInfo == null) {
            return;
        }
        Context ctx = contextRef.get();
        StringBuilder builder = new StringBuilder();
        if (timestamp > 0) {
            builder.append(DateLabelFormatter.formatDate(timestamp));
        }

        // This repeats createView's test so that this branch lines up with the layout that was
        // inflated.
        boolean unKnow = (TextUtils.isEmpty(numberInfo.name) && TextUtils.isEmpty(numberInfo.label) && numberInfo.type <= 0)
                || CallMessage.isContact();
        String desc;
        if (!unKnow) {
            desc = ctx.getString(R.string.du_caller_identity_tips);
            builder.append("  " + desc);
            headIconView.setImageResource(AdEventLogger.getCallTypeIcon(numberInfo.type));
            // A name takes priority over the type label. For example, an empty name with type 6
            // shows the resource that getCallTypeLabel returns for 6, if that id is positive;
            // otherwise nameView keeps its layout text.
            if (!TextUtils.isEmpty(numberInfo.name)) {
                nameView.setText(numberInfo.name);
            } else if (numberInfo.type > 0 && numberInfo.type != 0) {
                final int res = AdEventLogger.getCallTypeLabel(numberInfo.type);
                if (res > 0) {
                    nameView.setText(res);
                }
            } else {
                // This branch is reached only with a non-empty label, an empty name and type 0 or
                // below. It replaces the type icon set above with the unknown icon.
                nameView.setText(numberInfo.number);
                headIconView.setImageResource(R.drawable.dc_icon_unknow);
            }
        } else {
            desc = ctx.getString(R.string.du_caller_call_miss);
            builder.append("  " + desc);
            // On the remind layout, a contact shows its name and the contact icon. Any other
            // number shows the raw number and the unknown icon.
            if (CallMessage.isContact()) {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(numberInfo.name);
                headIconView.setImageResource(R.drawable.dc_icon_contact);
            } else {
                nameView.setText(numberInfo.number);
                headIconView.setImageResource(R.drawable.dc_icon_unknow);
            }
        }
        callButton.setText(R.string.du_caller_call);
        // Each bind attaches a new CallClickListener, which dials numberInfo.number and then
        // dismisses the card.
        callButton.setOnClickListener(new CallClickListener(this));
        // An empty or null server hides the row instead of leaving blank text.
        if (!TextUtils.isEmpty(numberInfo.server)) {
            serverView.setText(numberInfo.server);
        } else {
            serverView.setVisibility(View.GONE);
        }
        locationView.setText(numberInfo.location);
        numberView.setText(numberInfo.number);
    }

    @Override
    protected final LinearLayout getAdContainer() {
        return adContainer;
    }

    /**
     * Only the more button is handled here. A set moreListener takes precedence over showing the
     * setting card through the manager.
     */
    @Override
    public final void onClick(View view) {
        if (view == moreButtonView){
            if (moreListener != null) {
                moreListener.onMoreClick();
            }else {
                FullCardFloatManager.getInstance().showSettingCard();
            }
        }
    }
}
