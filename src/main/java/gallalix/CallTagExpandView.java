/*
 * Compact tag card whose three top tag buttons switch meaning with the expand state of an
 * ExpandLayout. createView inflates the layout, looks up the views, and posts ExpandCollapseTask
 * 10 ms later so the card starts collapsed. bindData wires this card as the click listener and
 * fills the time, number and server. In onClick the more button flips expandLayout.isExpanded,
 * animates the layout and relabels the three top buttons and itself. The tag mapping reads that
 * same flag, so a tap on spamView, expressView or scamView reports a different tag depending on
 * the state.
 */
package gallalix;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;
import com.ducaller.fsdk.callmonitor.widget.ExpandLayout;

public final class CallTagExpandView extends BaseCallCardView implements View.OnClickListener {
    /**
     * ExpandTouchListener reads this, using bounds as its scratch rectangle, to detect touches
     * outside the card.
     */
    View contentView;
    /**
     * Its isExpanded flag is the one state that both the button labels and the tag mapping in
     * onClick depend on.
     */
    ExpandLayout expandLayout;
    Rect bounds;
    private TextView spamView;
    private TextView scamView;
    private TextView expressView;
    private TextView moreTagView;
    private TextView tagOption1;
    private TextView tagOption2;
    private TextView tagOption3;
    private TextView tagOption4;
    private TextView tagOption5;
    private TextView tagOption6;
    private TextView tagOption7;
    private TextView tagOption8;
    private ImageView closeButton;
    private View rootView;
    private TextView timeView;
    private TextView numberView;
    private TextView serverView;
    private LinearLayout adContainer;

    public CallTagExpandView(PhoneNumberInfo phoneNumberInfo, int sourceType, int callType, boolean isMissed, long callDuration, long timestamp, boolean isOutgoing) {
        super(phoneNumberInfo, sourceType, callType, isMissed, callDuration, timestamp, isOutgoing);
        bounds = new Rect();
    }

    @Override
    protected final void createView() {
        if (contextRef == null) {
            return;
        }
        Context ctx = contextRef.get();
        rootView = View.inflate(ctx, R.layout.ducaller_tag_layout, null);
        spamView = rootView.findViewById(R.id.du_caller_tag_spam);
        scamView = rootView.findViewById(R.id.du_caller_tag_scam);
        expressView = rootView.findViewById(R.id.du_caller_tag_express);
        moreTagView = rootView.findViewById(R.id.more_tag_tv);
        timeView = rootView.findViewById(R.id.du_caller_call_info_time);
        numberView = rootView.findViewById(R.id.du_caller_call_info_number);
        serverView = rootView.findViewById(R.id.du_caller_call_info_server);
        closeButton = rootView.findViewById(R.id.du_caller_call_info_close);
        adContainer = rootView.findViewById(R.id.ducaller_ad_container);
        contentView = rootView.findViewById(R.id.content);
        // A touch anywhere on the root is tested against contentView. Touches outside it dismiss
        // the card when a dismissListener is set.
        rootView.setOnTouchListener(new ExpandTouchListener(this));
        TextView appName = rootView.findViewById(R.id.app_name_tv);
        String label = CallCardUtils.getInstance().getAppLabel();
        if (!TextUtils.isEmpty(label)) {
            // An empty label is GONE, so it takes no space.
            appName.setVisibility(View.VISIBLE);
            appName.setText(label);
        } else {
            appName.setVisibility(View.GONE);
        }
        expandLayout = rootView.findViewById(R.id.expand_layout);
        tagOption1 = rootView.findViewById(R.id.tv1);
        tagOption2 = rootView.findViewById(R.id.tv2);
        tagOption3 = rootView.findViewById(R.id.tv3);
        tagOption4 = rootView.findViewById(R.id.tv4);
        tagOption5 = rootView.findViewById(R.id.tv5);
        tagOption6 = rootView.findViewById(R.id.tv6);
        tagOption7 = rootView.findViewById(R.id.tv7);
        tagOption8 = rootView.findViewById(R.id.tv8);
        // The collapse is queued on the layout with a 10 ms delay rather than run here, so it
        // happens after createView returns. It leaves isExpanded false and the expanding child's
        // height at 0, which matches the collapsed mapping in onClick.
        expandLayout.postDelayed(new ExpandCollapseTask(this), 10L);
    }

    @Override
    protected final View getView() {
        return rootView;
    }

    @Override
    protected final void setBackgroundRes(int res) {
        // Only positive ids are applied, so 0 keeps the layout's background.
        if (contentView != null) {
            if (res > 0) {
                contentView.setBackgroundResource(res);
            }
        }
    }

    @Override
    protected final void bindData() {
        // Listeners are attached only here, so nothing responds to clicks if this returns early or
        // runs before createView.
        if (contextRef == null || numberInfo == null) {
            return;
        }
        spamView.setOnClickListener(this);
        scamView.setOnClickListener(this);
        expressView.setOnClickListener(this);
        moreTagView.setOnClickListener(this);
        if (timestamp > 0) {
            timeView.setText(DateLabelFormatter.formatDate(timestamp));
        } else {
            // No time row is shown when timestamp is 0 or negative.
            timeView.setVisibility(View.GONE);
        }
        numberView.setText(numberInfo.number);
        serverView.setText(numberInfo.server);
        closeButton.setOnClickListener(this);
        tagOption1.setOnClickListener(this);
        tagOption2.setOnClickListener(this);
        tagOption3.setOnClickListener(this);
        tagOption4.setOnClickListener(this);
        tagOption5.setOnClickListener(this);
        tagOption6.setOnClickListener(this);
        tagOption7.setOnClickListener(this);
        tagOption8.setOnClickListener(this);
    }

    @Override
    protected final LinearLayout getAdContainer() {
        return adContainer;
    }

    /**
     * The close button defers to moreListener when it is set and otherwise shows the setting card
     * through the manager.
     */
    @Override
    public final void onClick(View view) {
        String tag;
        int type;
        if (view == closeButton) {
            if (moreListener != null) {
                moreListener.onMoreClick();
            } else {
                FullCardFloatManager.getInstance().showSettingCard();
            }
        } else if (view == moreTagView) {
            // The context is used here only to load the icon drawables.
            Context ctx = contextRef.get();
            // Collapse path: the flag is cleared before animateExpand runs with the layout's own
            // duration. The three buttons then get back the spam, express and scam strings and
            // icons, and the more button shows the others string.
            if (expandLayout.isExpanded) {
                expandLayout.isExpanded = false;
                expandLayout.animateExpand(expandLayout.animationDuration);
                spamView.setText(R.string.du_caller_tag_spam);
                Drawable icon = ctx.getResources().getDrawable(R.drawable.ducaller_ad_spam_selector);
                // setCompoundDrawables draws with the bounds already set on the drawable. Each
                // icon is therefore sized to its minimum width and height first; otherwise it
                // would have empty bounds.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon
                        .getMinimumHeight());
                // The icon goes in the top slot, so it sits above the text.
                spamView.setCompoundDrawables(null, icon, null, null);
                expressView.setText(R.string.du_caller_tag_express);
                Drawable icon2 = ctx.getResources().getDrawable(R.drawable.ducaller_ad_express_selector);
                icon2.setBounds(0, 0, icon2.getMinimumWidth(), icon2
                        .getMinimumHeight());
                expressView.setCompoundDrawables(null, icon2, null, null);
                scamView.setText(R.string.du_caller_tag_scam);
                Drawable icon3 = ctx.getResources().getDrawable(R.drawable.ducaller_ad_scam_selector);
                icon3.setBounds(0, 0, icon3.getMinimumWidth(), icon3
                        .getMinimumHeight());
                scamView.setCompoundDrawables(null, icon3, null, null);
                moreTagView.setText(R.string.du_caller_others);
                Drawable icon4 = ctx.getResources().getDrawable(R.drawable.ducaller_ad_other_selector);
                icon4.setBounds(0, 0, icon4.getMinimumWidth(), icon4
                        .getMinimumHeight());
                moreTagView.setCompoundDrawables(null, icon4, null, null);
            } else {
                // Expand path: the same three buttons now stand for Education, Travel and Hotel.
                // The more button gets the close string and a blue close icon, and tapping it
                // again takes the collapse path.
                expandLayout.isExpanded = true;
                expandLayout.animateExpand(expandLayout.animationDuration);
                spamView.setText(R.string.du_caller_tag_education);
                Drawable icon5 = ctx.getResources().getDrawable(R.drawable.ducaller_ad_education_selector);
                icon5.setBounds(0, 0, icon5.getMinimumWidth(), icon5
                        .getMinimumHeight());
                spamView.setCompoundDrawables(null, icon5, null, null);
                expressView.setText(R.string.du_caller_tag_travel);
                Drawable icon6 = ctx.getResources().getDrawable(R.drawable.ducaller_ad_travel_selector);
                icon6.setBounds(0, 0, icon6.getMinimumWidth(), icon6
                        .getMinimumHeight());
                expressView.setCompoundDrawables(null, icon6, null, null);
                scamView.setText(R.string.du_caller_tag_hotel);
                Drawable icon7 = ctx.getResources().getDrawable(R.drawable.ducaller_ad_hotel_selector);
                icon7.setBounds(0, 0, icon7.getMinimumWidth(), icon7
                        .getMinimumHeight());
                scamView.setCompoundDrawables(null, icon7, null, null);
                moreTagView.setText(R.string.du_caller_tag_close);
                Drawable icon8 = ctx.getResources().getDrawable(R.drawable.dc_close_blue);
                icon8.setBounds(0, 0, icon8
                        .getMinimumWidth(), icon8.getMinimumHeight());
                moreTagView.setCompoundDrawables(null, icon8, null, null);
            }
        } else {
            CallCardUtils.getInstance();
            // tagOption1 to tagOption8 always map to the same tag. The three top buttons below map
            // by isExpanded.
            tag = "";
            type = -1;
            if (view == tagOption1) {
                tag = "Spam";
                type = 14;
            }
            if (view == tagOption2) {
                tag = "Express";
                type = 4;
            }
            if (view == tagOption3) {
                tag = "Scam";
                type = 13;
            }
            if (view == tagOption4) {
                tag = "Transportation";
                type = 5;
            }
            if (view == tagOption5) {
                tag = "Shopping";
                type = 12;
            }
            if (view == tagOption6) {
                tag = "Food";
                type = 2;
            }
            if (view == tagOption7) {
                tag = "Service";
                type = 1;
            }
            if (view == tagOption8) {
                tag = "Health";
                type = 6;
            }
            // Worked case: after one tap on more, isExpanded is true and a tap on scamView reports
            // Hotel with 3. After a second tap on more, the same button reports Scam with 13.
            if (view == spamView) {
                if (expandLayout.isExpanded) {
                    tag = "Education";
                    type = 10;
                } else {
                    tag = "Spam";
                    type = 14;
                }
            }
            if (view == expressView) {
                if (expandLayout.isExpanded) {
                    tag = "Travel";
                    type = 7;
                } else {
                    tag = "Express";
                    type = 4;
                }
            }
            if (view == scamView) {
                if (expandLayout.isExpanded) {
                    tag = "Hotel";
                    type = 3;
                } else {
                    tag = "Scam";
                    type = 13;
                }
            }
            // As in CallTagCardView, each tag tap shows the toast, marks the number and sends the
            // report.
            Toast.makeText(CallerSdk.getContext(), R.string.du_caller_thanks, Toast.LENGTH_LONG).show();
            CallCardUtils.setPrefTrue(numberInfo.number);
            PhoneNumberLookup.report(numberInfo.number, numberInfo.countryCode, tag, type);
        }
    }
}
