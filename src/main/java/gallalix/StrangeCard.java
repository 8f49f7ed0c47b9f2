/*
 * Fills the guide card for an unknown number. It hides the title line and warning icon, shows the
 * location when present, and sets the strange-number content and button text.
 */
package gallalix;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * Card for an unknown number, type 5; shares the blue background with IdentifiedCard but uses 55
 * dp vertical margins and info.cardNumber as its title.
 */
public final class StrangeCard extends FloatCard
{
  public StrangeCard(CardDismissListener dismissListener, PhoneNumberInfo info, boolean missed )
  {
    super(dismissListener,info,missed);
  }
  
  @Override
  public final void bindContent()
  {
	viewHolder.background.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.du_caller_bluefloatview_bg));
	// GONE drops the title's space entirely.
	viewHolder.titleText.setVisibility(View.GONE);
    ((LinearLayout.LayoutParams)viewHolder.contentText.getLayoutParams()).setMargins(CallerDeviceUtils.dpToPx(25.0F), CallerDeviceUtils.dpToPx(55.0F), CallerDeviceUtils.dpToPx(25.0F), CallerDeviceUtils.dpToPx(55.0F));
    ((FrameLayout.LayoutParams)this.viewHolder.background.getLayoutParams()).setMargins(0, 0, 0, 0);
    // The same icon IdentifiedCard uses by default.
    this.viewHolder.headIcon.setImageResource(R.drawable.dc_icon_idenfied);
    // An empty info.cardLocation hides the content line.
    if (!TextUtils.isEmpty(info.cardLocation))
    {
      this.viewHolder.cardContent.setText(info.cardLocation);
    }
    else
    {
      this.viewHolder.cardContent.setVisibility(View.GONE);
    }
    this.viewHolder.cardTitle.setText(this.info.cardNumber);
    // Fixed text; unlike IdentifiedCard, no number is styled into it.
    this.viewHolder.contentText.setText(R.string.guide_strange_content);
    this.viewHolder.warnIcon.setVisibility(View.GONE);
    this.viewHolder.startCallButton.setText(R.string.guide_strange_btn_text);
  }
}
