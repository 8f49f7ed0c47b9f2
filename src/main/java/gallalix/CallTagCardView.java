/*
 * Full card that lets the user tag a number with a category and report it. createView inflates one
 * layout and looks up every view. bindData fills the number and server and registers this card as
 * the click listener on every tappable view, so onClick handles them all. The more and back
 * buttons swap between the main tag area and a larger form of options by toggling visibility. Any
 * other click shows a thank-you toast, marks the number through CallCardUtils and reports the tag
 * and its type code through PhoneNumberLookup.
 */
package gallalix;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class CallTagCardView extends BaseCallCardView implements View.OnClickListener {
    private TextView scamView;
    private TextView topNumberView;
    private TextView tagOption1;
    private TextView tagOption2;
    private TextView tagOption3;
    private TextView tagOption4;
    private TextView tagOption5;
    private TextView tagOption6;
    private TextView tagOption7;
    private TextView tagOption8;
    private TextView tagOption9;
    private TextView tagOption10;
    private TextView tagOption11;
    private TextView backButton;
    private TextView moreButton;
    private TextView expressView;
    private TextView spamView;
    private View rootView;
    private View moreTagForm;
    private View tagLayout;
    private View tagLayout1;
    private LinearLayout adContainer;
    private TextView numberView;
    private TextView serverView;

    public CallTagCardView(PhoneNumberInfo phoneNumberInfo, int sourceType, int callType, boolean isMissed, long callDuration, long timestamp, boolean isOutgoing) {
        super(phoneNumberInfo, sourceType, callType, isMissed, callDuration, timestamp, isOutgoing);
    }

    @Override
    protected final void createView() {
        if (contextRef == null) {
            return;
        }
        Context ctx = contextRef.get();
        ThemeHelper.applyCurrentTheme(ctx);
        rootView = View.inflate(ctx, R.layout.ducaller_tag_full_layout,
                null);
        // ll1 and tag_ll are the two areas that onClick hides when the more form opens and shows
        // again on back.
        tagLayout1 = rootView.findViewById(R.id.ll1);
        numberView = rootView.findViewById(R.id.ducaller_number);
        serverView = rootView.findViewById(R.id.ducaller_server);
        tagLayout = rootView.findViewById(R.id.tag_ll);
        spamView = rootView.findViewById(R.id.ducaller_tag_spam);
        this.scamView = rootView
                .findViewById(R.id.ducaller_tag_scam);
        this.expressView = rootView
                .findViewById(R.id.ducaller_tag_express);
        moreButton = rootView.findViewById(R.id.more_tag_tv);
        adContainer = rootView
                .findViewById(R.id.ducaller_ad_container);
        moreTagForm = rootView.findViewById(R.id.more_tag_form);
        topNumberView = rootView
                .findViewById(R.id.top_number_tv);
        tagOption1 = rootView.findViewById(R.id.tv1);
        tagOption2 = rootView.findViewById(R.id.tv2);
        tagOption3 = rootView.findViewById(R.id.tv3);
        tagOption4 = rootView.findViewById(R.id.tv4);
        tagOption5 = rootView.findViewById(R.id.tv5);
        tagOption6 = rootView.findViewById(R.id.tv6);
        tagOption7 = rootView.findViewById(R.id.tv7);
        tagOption8 = rootView.findViewById(R.id.tv8);
        tagOption9 = rootView.findViewById(R.id.tv9);
        tagOption10 = rootView.findViewById(R.id.tv10);
        tagOption11 = rootView.findViewById(R.id.tv11);
        // tv12 is the back button, not a twelfth tag option. onClick tests it before the tag
        // mapping.
        backButton = rootView.findViewById(R.id.tv12);
    }

    @Override
    protected final View getView() {
        return rootView;
    }

    @Override
    protected final void setBackgroundRes(int res) {
        // Unlike the other cards, any res is applied here. A value of 0 clears the background.
        // Before createView this does nothing.
        if (rootView != null) {
            rootView.setBackgroundResource(res);
        }
    }

    @Override
    protected final void bindData() {
        // All listeners are registered here, so if this returns early every button stays inert.
        if (contextRef == null || numberInfo == null) {
            return;
        }
        bindHeader(rootView,DateLabelFormatter.formatDate(timestamp));
        numberView.setText(numberInfo.number);
        serverView.setText(numberInfo.server);
        spamView.setOnClickListener(this);
        scamView.setOnClickListener(this);
        expressView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // The number is shown a second time in the top number view.
        topNumberView.setText(numberInfo.number);
        tagOption1.setOnClickListener(this);
        tagOption2.setOnClickListener(this);
        tagOption3.setOnClickListener(this);
        tagOption4.setOnClickListener(this);
        tagOption5.setOnClickListener(this);
        tagOption6.setOnClickListener(this);
        tagOption7.setOnClickListener(this);
        tagOption8.setOnClickListener(this);
        tagOption9.setOnClickListener(this);
        tagOption10.setOnClickListener(this);
        tagOption11.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected final LinearLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public final void onClick(View view) {
        // INVISIBLE, unlike GONE, keeps the hidden form's space in the layout, so switching views
        // does not resize the card.
        if (view == backButton) {
            // labelView and infoView are base-class fields and may be null, so each is checked
            // before use.
            if (labelView != null) {
                labelView.setVisibility(View.VISIBLE);
            }
            if (infoView != null) {
                infoView.setVisibility(View.VISIBLE);
            }
            tagLayout1.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
            moreTagForm.setVisibility(View.INVISIBLE);
        } else if (view == moreButton) {
            if (labelView != null) {
                labelView.setVisibility(View.INVISIBLE);
            }
            if (infoView != null) {
                infoView.setVisibility(View.INVISIBLE);
            }
            tagLayout1.setVisibility(View.INVISIBLE);
            tagLayout.setVisibility(View.INVISIBLE);
            moreTagForm.setVisibility(View.VISIBLE);
        } else {
            CallCardUtils.getInstance();
            // The empty tag and -1 are only defaults. Every view that bindData registers, other
            // than back and more, matches exactly one if below, so each tap reports a real tag.
            String tag = "";
            int type = -1;
            // The main-row shortcuts share codes with the form options. spamView and tagOption1
            // both report Spam with 14, expressView and tagOption2 report Express with 4, and
            // scamView and tagOption3 report Scam with 13.
            if (view == tagOption1 || view == spamView) {
                tag = "Spam";
                type = 14;
            }
            if (view == tagOption2 || view == expressView) {
                tag = "Express";
                type = 4;
            }
            if (view == tagOption3 || view == scamView) {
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
            if (view == tagOption9) {
                tag = "Education";
                type = 10;
            }
            if (view == tagOption10) {
                tag = "Travel";
                type = 7;
            }
            if (view == tagOption11) {
                tag = "Hotel";
                type = 3;
            }
            // Nothing in this class records that a tag was sent, so every tag tap runs the toast,
            // the preference mark and the report again.
            Toast.makeText(CallerSdk.getContext(), R.string.du_caller_thanks, Toast.LENGTH_LONG).show();
            CallCardUtils.setPrefTrue(numberInfo.number);
            PhoneNumberLookup.report(numberInfo.number, numberInfo.countryCode, tag, type);
        }
    }
}
