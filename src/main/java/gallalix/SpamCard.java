/*
 * Fills a guide card for a spam number with fixed spam title and content text, a red background,
 * and an icon from CallerIconAttrs when one is available.
 */
package gallalix;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class SpamCard extends FloatCard
{

  public SpamCard(CardDismissListener dismissListener, PhoneNumberInfo info, boolean missed)
  {
    super(dismissListener,info,missed);
  }
  
  @Override
  public final void bindContent()
  {
    viewHolder.contentText.setText(R.string.guide_spam_content);
    viewHolder.titleText.setText(R.string.guide_spam_title);
    viewHolder.background.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.du_caller_redfloatview_bg));
    // Without attributes the default spam icon is used; otherwise it is the icon resource at index
    // 1.
    int[] attrs = CallerIconAttrs.getCallerIconAttrs(this.context);
    if (attrs == null)
    {
      viewHolder.headIcon.setImageResource(R.drawable.dc_icon_spam);
    }
    else
    {
      viewHolder.headIcon.setImageResource(attrs[1]);
    }viewHolder.cardTitle.setText(R.string.du_caller_call_spam);
    // The card content shows info.cardNumber under the spam title.
    viewHolder.cardContent.setText(info.cardNumber);
  }
}
