/*
 * A compact call information card built on BaseCallCardView. createView inflates the info layout,
 * caches its views, installs InfoOutsideTouchListener on the root, and shows or hides the host app
 * name. bindData then fills the title, header, number, server and location from the
 * PhoneNumberInfo and wires the add-contact and more actions. It must follow createView, because
 * it uses the cached views without null checks. Unlike the full card, it applies no theme, puts
 * backgrounds on the inner content view, and takes no extra step on dismissal.
 */
package gallalix;

import android.Manifest;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class SimpleCallInfoCard extends BaseCallCardView {
    private View rootView;
    private ImageView headIcon;
    private TextView infoText;
    private TextView numberText;
    private TextView locText;
    private TextView serverText;
    private Button actionButton;
    private RelativeLayout infoLayout;
    private TextView titleText;
    private LinearLayout adContainerLayout;
    private ImageView moreIcon;
    /**
     * A package-private inner view that receives the card background in place of the root.
     */
    View contentView;
    /**
     * Reused by InfoOutsideTouchListener on every touch instead of being allocated per event.
     */
    Rect visibleRect = new Rect();

    public SimpleCallInfoCard(PhoneNumberInfo info, int sourceType, int callType, boolean isMissed, long callDuration, long timestamp, boolean isOutgoing) {
        super(info, sourceType, callType, isMissed, callDuration, timestamp, isOutgoing);
    }

    @Override
    protected final View getView() {
        return this.rootView;
    }

    @Override
    protected final void setBackgroundRes(int resId) {
        // Ids of 0 or less are ignored, so the inflated background stays; the full card passes any
        // id on.
        if (this.contentView != null && resId > 0) {
            this.contentView.setBackgroundResource(resId);
        }
    }

    @Override
    protected final LinearLayout getAdContainer() {
        return this.adContainerLayout;
    }

    @Override
    protected final void createView() {
        // Without a context reference nothing is inflated, and getView returns null.
        if (this.contextRef != null) {
            this.rootView = View.inflate(this.contextRef.get(), R.layout.ducaller_call_info_layout, null);
            this.adContainerLayout = this.rootView.findViewById(R.id.ducaller_ad_container);
            this.titleText = this.rootView.findViewById(R.id.du_caller_call_title);
            this.infoText = this.rootView.findViewById(R.id.du_caller_call_info);
            this.numberText = this.rootView.findViewById(R.id.du_caller_call_info_number);
            this.locText = this.rootView.findViewById(R.id.du_caller_call_loc);
            this.serverText = this.rootView.findViewById(R.id.du_caller_call_info_server);
            this.actionButton = this.rootView.findViewById(R.id.du_caller_call_info_act);
            this.moreIcon = this.rootView.findViewById(R.id.more_iv);
            this.headIcon = this.rootView.findViewById(R.id.head_iv);
            // The state icon comes from AppUtils.setMissIcon here, while the full card uses
            // setCallerIcon.
            AppUtils.setMissIcon(this.rootView.findViewById(R.id.call_state_iv), this.isMissed, this.isOutgoing);
            this.infoLayout = this.rootView.findViewById(R.id.du_caller_info_rl);
            this.contentView = this.rootView.findViewById(R.id.content);
            // The listener is set on the root, so touches anywhere over the inflated layout reach
            // it.
            this.rootView.setOnTouchListener(new InfoOutsideTouchListener(this));
            TextView tv = this.rootView.findViewById(R.id.app_name_tv);
            CallCardUtils.getInstance();
            String label = CallCardUtils.getAppLabel();
            // An empty app label hides the name line. The early return skips nothing else.
            if (TextUtils.isEmpty(label)) {
                tv.setVisibility(View.GONE);
                return;
            }
            tv.setVisibility(View.VISIBLE);
            tv.setText(label);
        }
    }

    @Override
    protected final void onDismissed(int reason) {}

    @Override
    protected final void bindData() {
        if (this.contextRef != null && this.numberInfo != null) {
            StringBuilder builder = new StringBuilder();
            // Only a positive end time adds the date; otherwise the header starts with the
            // separator or stays empty.
            if (this.timestamp > 0) {
                builder.append(DateLabelFormatter.formatDate(this.timestamp));
            }
            // Call types 9 and 15 prefer the tag, then the type label, then the bare number. Other
            // types prefer the label, then the tag, then the number, and always add the tips text.
            if (this.callType == 9 || this.callType == 15) {
                this.headIcon.setImageResource(AdEventLogger.getCallTypeIcon(this.numberInfo.type));
                if (!TextUtils.isEmpty(this.numberInfo.tag)) {
                    this.titleText.setVisibility(View.VISIBLE);
                    this.titleText.setText(this.numberInfo.tag);
                    builder.append("  ");
                    builder.append(this.contextRef.get().getString(R.string.du_caller_call_tips));
                } else if (this.numberInfo.type > 0) {
                    int callTypeLabel = AdEventLogger.getCallTypeLabel(this.numberInfo.type);
                    // A label of 0 or less names no resource, so the number is shown, but the tips
                    // text is still added.
                    if (callTypeLabel > 0) {
                        this.titleText.setVisibility(View.VISIBLE);
                        this.titleText.setText(callTypeLabel);
                    } else {
                        this.titleText.setText(this.numberInfo.number);
                    }
                    builder.append("  ");
                    builder.append(this.contextRef.get().getString(R.string.du_caller_call_tips));
                } else {
                    // For a caller with no tag or type, the info block gets a 16 dp top margin
                    // through its current params, which must be RelativeLayout params, and the
                    // header line is hidden. For example, callType 15 with an empty tag and type 0
                    // shows only the number, the unknown icon and the location lines.
                    this.titleText.setText(this.numberInfo.number);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.infoLayout.getLayoutParams();
                    params.setMargins(0, AppUtils.dpToPx(this.contextRef.get(), 16.0f), 0, 0);
                    this.headIcon.setImageResource(R.drawable.dc_icon_unknow);
                    this.infoText.setVisibility(View.GONE);
                }
            } else {
                this.headIcon.setImageResource(AdEventLogger.getCallTypeIcon(this.numberInfo.type));
                int callTypeLabel = AdEventLogger.getCallTypeLabel(this.numberInfo.type);
                if (callTypeLabel > 0) {
                    this.titleText.setText(callTypeLabel);
                } else if (!TextUtils.isEmpty(this.numberInfo.tag)) {
                    this.titleText.setText(this.numberInfo.tag);
                } else {
                    this.titleText.setText(this.numberInfo.number);
                }
                builder.append("  ");
                builder.append(this.contextRef.get().getString(R.string.du_caller_call_tips));
            }
            // The add-contact button appears only when READ_CONTACTS is granted. Otherwise it is
            // set to GONE.
            if (DisplayGate.hasPermission(Manifest.permission.READ_CONTACTS)) {
                this.actionButton.setText(R.string.du_caller_add_contact);
                this.actionButton.setOnClickListener(new InfoAddContactClickListener(this));
            } else {
                this.actionButton.setVisibility(View.GONE);
            }
            // The header is set even when infoText was hidden above. With a zero timestamp and a
            // tag, it begins with two spaces.
            this.infoText.setText(builder.toString());
            // An empty or null server info hides its line instead of showing blank text.
            if (TextUtils.isEmpty(this.numberInfo.serverInfo)) {
                this.serverText.setVisibility(View.GONE);
            } else {
                this.serverText.setText(this.numberInfo.serverInfo);
            }
            this.numberText.setText(this.numberInfo.number);
            this.locText.setText(this.numberInfo.location);
            // The more icon gets its listener on each bindData call, not in createView.
            this.moreIcon.setOnClickListener(new InfoMoreClickListener(this));
        }
    }
}
