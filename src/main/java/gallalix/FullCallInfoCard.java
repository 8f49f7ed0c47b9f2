/*
 * A full-size call information card built on BaseCallCardView. createView applies the current
 * theme, inflates the full layout and caches its views. bindData then fills the views from the
 * PhoneNumberInfo, so it must run after createView, because it uses the cached views without null
 * checks. The base class reaches the inflated root and the ad container through getView and
 * getAdContainer, and sets the root background through setBackgroundRes.
 */
package gallalix;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class FullCallInfoCard extends BaseCallCardView {
    private View rootView;
    private ImageView iconView;
    private TextView tagView;
    private TextView numberView;
    private TextView locView;
    private Button actionButton;
    private LinearLayout adContainer;

    public FullCallInfoCard(PhoneNumberInfo info, int sourceType, int callType, boolean isMissed, long callDuration, long timestamp, boolean isOutgoing) {
        super(info, sourceType, callType, isMissed, callDuration, timestamp, isOutgoing);
    }

    @Override
    protected final View getView() {
        return this.rootView;
    }

    @Override
    protected final void setBackgroundRes(int resId) {
        // This is skipped before createView has inflated the root. Any resource id is passed on,
        // and 0 removes the background.
        if (this.rootView != null) {
            this.rootView.setBackgroundResource(resId);
        }
    }

    @Override
    protected final LinearLayout getAdContainer() {
        return this.adContainer;
    }

    @Override
    protected final void createView() {
        // With no context reference nothing is inflated, and getView and getAdContainer stay null.
        if (this.contextRef != null) {
            // The theme is applied to the context before inflating, so the layout's theme
            // attributes resolve against the style ThemeHelper picks.
            ThemeHelper.applyCurrentTheme(this.contextRef.get());
            this.rootView = View.inflate(this.contextRef.get(), R.layout.ducaller_callinfo_full_layout, null);
            this.iconView = this.rootView.findViewById(R.id.ducaller_icon);
            this.tagView = this.rootView.findViewById(R.id.ducaller_tag);
            this.numberView = this.rootView.findViewById(R.id.ducaller_numb_server);
            this.locView = this.rootView.findViewById(R.id.ducaller_loc);
            this.actionButton = this.rootView.findViewById(R.id.ducaller_btn);
            this.adContainer = this.rootView.findViewById(R.id.ducaller_ad_container);
            // The call-state icon is set from the missed and outgoing flags here, once, and not in
            // bindData.
            AppUtils.setCallerIcon(this.rootView.findViewById(R.id.call_state_iv), this.isMissed, this.isOutgoing);
        }
    }

    @Override
    protected final void bindData() {
        // Needs both the context reference and the number info; otherwise the views keep their
        // inflated content.
        if (this.contextRef != null && this.numberInfo != null) {
            StringBuilder builder = new StringBuilder();
            // The formatted end time leads the header only when it is positive. A zero
            // end time adds nothing.
            if (this.timestamp > 0) {
                builder.append(DateLabelFormatter.formatDate(this.timestamp));
            }
            // Call types 9 and 15 prefer the tag, then the type label, then the bare number with
            // the unknown icon. For example, type 0 with an empty tag shows the number, and the
            // header holds only the date. Other types prefer the label over the tag.
            if (this.callType == 9 || this.callType == 15) {
                this.iconView.setImageResource(AdEventLogger.getCallTypeIcon(this.numberInfo.type));
                if (!TextUtils.isEmpty(this.numberInfo.tag)) {
                    this.tagView.setVisibility(View.VISIBLE);
                    this.tagView.setText(this.numberInfo.tag);
                    builder.append("  ");
                    builder.append(this.contextRef.get().getString(R.string.du_caller_call_tips));
                } else if (this.numberInfo.type > 0) {
                    int callTypeLabel = AdEventLogger.getCallTypeLabel(this.numberInfo.type);
                    // A label of 0 or less names no string resource, so the number is shown
                    // instead, and the tips text is still appended.
                    if (callTypeLabel > 0) {
                        this.tagView.setVisibility(View.VISIBLE);
                        this.tagView.setText(callTypeLabel);
                    } else {
                        this.tagView.setText(this.numberInfo.number);
                    }
                    builder.append("  ");
                    builder.append(this.contextRef.get().getString(R.string.du_caller_call_tips));
                } else {
                    this.tagView.setText(this.numberInfo.number);
                    this.iconView.setImageResource(R.drawable.dc_icon_unknow);
                }
            } else {
                this.iconView.setImageResource(AdEventLogger.getCallTypeIcon(this.numberInfo.type));
                int callTypeLabel = AdEventLogger.getCallTypeLabel(this.numberInfo.type);
                if (callTypeLabel > 0) {
                    this.tagView.setText(callTypeLabel);
                } else if (!TextUtils.isEmpty(this.numberInfo.tag)) {
                    this.tagView.setText(this.numberInfo.tag);
                } else {
                    this.tagView.setText(this.numberInfo.number);
                }
                // Other call types always add the tips text, even when only the number is shown.
                builder.append("  ");
                builder.append(this.contextRef.get().getString(R.string.du_caller_call_tips));
            }
            // The add-contact button appears only when READ_CONTACTS is granted. Otherwise it is
            // set to GONE.
            if (DisplayGate.hasPermission(Manifest.permission.READ_CONTACTS)) {
                this.actionButton.setText(R.string.du_caller_add_contact);
                this.actionButton.setOnClickListener(new FullInfoAddContactClickListener(this));
            } else {
                this.actionButton.setVisibility(View.GONE);
            }
            // The header is the date, if there is one, then two spaces and the tips text. A zero
            // timestamp with a tag gives a header that starts with the two spaces.
            bindHeader(this.rootView, builder.toString());
            // numberInfo.number must not be null, because the StringBuilder constructor throws on
            // null. The server info follows after two spaces.
            StringBuilder numberBuilder = new StringBuilder(this.numberInfo.number);
            numberBuilder.append("  ").append(this.numberInfo.serverInfo);
            this.numberView.setText(numberBuilder.toString());
            this.locView.setText(this.numberInfo.location);
        }
    }
}
