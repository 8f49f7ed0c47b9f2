/*
 * Base for the call cards. The constructor stores a call's details and records its cardNumber in
 * the shared static lastPhoneNumber. Subclasses supply createView, bindData, getView and
 * setBackgroundRes, and bindHeader wires a common header with back and setting buttons. Subclasses
 * read views in bindData that createView looked up, so createView comes first. The dismiss,
 * card-action and more-click listeners sit in fields that subclasses and the small listener
 * classes read directly.
 */
package gallalix;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

import java.lang.ref.WeakReference;

public abstract class BaseCallCardView {
    /**
     * Static, so each card built with the full constructor overwrites it; the setting card's
     * report row reads whatever number was stored last.
     */
    public static String lastPhoneNumber;
    public MoreClickListener moreListener;
    /**
     * Passed to SpamDialogManager.showDialog by the spam and identify dialog runnables.
     */
    public boolean showDialogFlag;
    TextView labelView;
    TextView infoView;
    protected boolean isAttached;
    protected DismissListener dismissListener;
    protected CardActionListener cardListener = null;
    /**
     * Captured from CallerSdk when the card is created and held weakly, so the card does not keep
     * the Context alive; get() may return null once it is collected.
     */
    protected WeakReference<Context> contextRef = new WeakReference<Context>(CallerSdk.getContext());
    protected PhoneNumberInfo numberInfo;
    protected int sourceType;
    protected int callType;
    protected boolean isMissed;
    protected long timestamp;
    protected long callDuration;
    protected boolean isOutgoing;

    /**
     * Used by cards without number data, such as the setting and reminder cards: numberInfo stays
     * null and lastPhoneNumber is left as it was.
     */
    public BaseCallCardView() {
    }

    /**
     * phoneNumberInfo must be non-null, since its cardNumber is read at once.
     */
    public BaseCallCardView(PhoneNumberInfo phoneNumberInfo, int sourceType, int callType, boolean isMissed, long callDuration, long timestamp, boolean isOutgoing) {
        numberInfo = phoneNumberInfo;
        lastPhoneNumber = phoneNumberInfo.cardNumber;
        this.sourceType = sourceType;
        this.callType = callType;
        this.isMissed = isMissed;
        this.callDuration = callDuration;
        this.timestamp = timestamp;
        this.isOutgoing = isOutgoing;
    }

    protected abstract void createView();

    /**
     * Default does nothing; the ad and reminder cards override it for cleanup.
     */
    protected void onDismissed(int reason) {
    }

    /**
     * The header must contain the back, label, info and setting ids; a null header skips all
     * wiring.
     */
    protected final void bindHeader(View headerView, String timestamp) {
        if (headerView != null) {
            headerView.findViewById(R.id.ducaller_btn_back).setOnClickListener(new BackClickListener(this));
            labelView = headerView.findViewById(R.id.ducaller_display_label);
            String appLabel = CallCardUtils.getInstance().getAppLabel();
            // A null or empty app label hides the label view instead of showing blank text.
            if (appLabel != null && !TextUtils.isEmpty(appLabel)) {
                labelView.setText(appLabel);
            } else {
                labelView.setVisibility(View.GONE);
            }
            if (labelView != null) {
                // Marquee scrolling only runs while the TextView is selected, which is why it is
                // single-line and set selected here.
                labelView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                labelView.setSingleLine(true);
                labelView.setSelected(true);
                labelView.setFocusable(true);
                labelView.setFocusableInTouchMode(true);
            }
            infoView = headerView.findViewById(R.id.ducaller_display_info);
            // An empty string hides the info line; FullCallInfoCardView passes an empty string
            // when its timestamp is 0 or less.
            if (timestamp != null && !TextUtils.isEmpty(timestamp)) {
                infoView.setText(timestamp);
            } else {
                infoView.setVisibility(View.GONE);
            }
            // The setting button goes to the more listener, or shows the setting card when there is
            // none.
            headerView.findViewById(R.id.ducaller_btn_setting).setOnClickListener(new SettingClickListener(this));
        }
    }

    public final void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void setCardListener(CardActionListener cardActionListener) {
        this.cardListener = cardActionListener;
    }

    protected abstract View getView();

    protected abstract void setBackgroundRes(int i);

    protected abstract void bindData();

    /**
     * Cards without an ad slot return null; the contact and full call-info cards return their
     * layout's container.
     */
    protected LinearLayout getAdContainer() {
        return null;
    }
}
