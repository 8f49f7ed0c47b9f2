package gallalix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of spam_guide_layout; findViewById yields null for an id the layout lacks, and
 * the bindContent implementations use these fields directly.
 */
public final class CardViewHolder {
  public TextView contentText;
  public TextView cardContent;
  public View background;
  public TextView cardTitle;
  public ImageView warnIcon;
  public TextView startCallButton;
  public ImageView headIcon;
  public TextView titleText;
  public TextView cardTime;
  public TextView missedCallText;
  final FloatCard card;
  
  public CardViewHolder(FloatCard floatCard, View cardView)
  {
	this.card = floatCard;
    this.contentText = (cardView.findViewById(IdRes3.content_tv));
    this.titleText = (cardView.findViewById(IdRes3.title_tv));
    this.background = cardView.findViewById(IdRes3.card_rl_bg);
    this.headIcon = (cardView.findViewById(IdRes3.head_iv));
    this.cardTitle = (cardView.findViewById(IdRes3.card_title));
    this.cardContent = (cardView.findViewById(IdRes3.card_content));
    this.cardTime = (cardView.findViewById(IdRes3.card_time));
    this.warnIcon = (cardView.findViewById(IdRes3.spam_warn_iv));
    this.missedCallText = (cardView.findViewById(IdRes3.miss_call_tv));
    this.startCallButton = (cardView.findViewById(IdRes3.start_call_btn));
  }
}
