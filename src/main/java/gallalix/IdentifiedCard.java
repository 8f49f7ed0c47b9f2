/*
 * Fills a guide card for an identified number with a blue background and no title line. Its label
 * comes from the call type, the contact name or the number. The label becomes the card title and
 * is styled into the content text, while the location line shows info.cardLocation or is hidden.
 */
package gallalix;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class IdentifiedCard extends FloatCard
{

  public IdentifiedCard(CardDismissListener dismissListener, PhoneNumberInfo info, boolean missed)
  {
    super(dismissListener,info,missed);
  }
  
  @Override
  public final void bindContent()
  {
    String callTypeStr = null;
    viewHolder.background.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.du_caller_bluefloatview_bg));
    // GONE removes the title's space, unlike INVISIBLE.
    viewHolder.titleText.setVisibility(View.GONE);
    ((LinearLayout.LayoutParams)viewHolder.contentText.getLayoutParams()).setMargins(CallerDeviceUtils.dpToPx(25.0F), CallerDeviceUtils.dpToPx(43.0F), CallerDeviceUtils.dpToPx(25.0F), CallerDeviceUtils.dpToPx(43.0F));
    ((FrameLayout.LayoutParams)viewHolder.background.getLayoutParams()).setMargins(0, 0, 0, 0);
    // The default icon, replaced by the call type's icon when cardNumberType is positive.
    viewHolder.headIcon.setImageResource(R.drawable.dc_icon_idenfied);
    // A positive call type picks the label and icon from AdEventLogger; otherwise the label is
    // info.cardName, or info.cardNumber when cardName is empty.
    if (info.cardNumberType > 0 && info.cardNumberType != 0)
    {
      callTypeStr = this.context.getString(AdEventLogger.getCallTypeLabel(info.cardNumberType));
      viewHolder.headIcon.setImageResource(AdEventLogger.getCallTypeIcon(info.cardNumberType));
    }
    else {
	    if (!TextUtils.isEmpty(info.cardName))
	    {
	      callTypeStr = info.cardName;
	    }else {
	    	callTypeStr = info.cardNumber;
	    }
    }
    // Without info.cardLocation the content line is hidden rather than left blank.
    if (!TextUtils.isEmpty(info.cardLocation))
      viewHolder.cardContent.setText(info.cardLocation);
    else
      viewHolder.cardContent.setVisibility(View.GONE);
    // Example: cardNumberType 0 with an empty cardName makes the number both the title and the
    // styled label.
    viewHolder.cardTitle.setText(callTypeStr);
    // The label is passed to TextStyler together with the two guide strings and the color #1F9CF6.
    TextStyler.applyStyle(viewHolder.contentText,context.getString(R.string.guide_identify_content),context.getString(R.string.guide_identify_content_right),callTypeStr, "#1F9CF6");
    viewHolder.warnIcon.setVisibility(View.GONE);
    viewHolder.startCallButton.setText(R.string.guide_identify_btn_text);
  }
}
