/*
 * Looks up the guide card layout's views once, when the card view is created, so each card
 * subclass can set text, icons and visibility through named fields.
 */
package gallalix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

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
	// Any ID missing from the inflated layout leaves its field null, and later use of that field
	// throws.
	this.card = floatCard;
    this.contentText = cardView.findViewById(R.id.content_tv);
    this.titleText = cardView.findViewById(R.id.title_tv);
    this.background = cardView.findViewById(R.id.card_rl_bg);
    this.headIcon = cardView.findViewById(R.id.head_iv);
    this.cardTitle = cardView.findViewById(R.id.card_title);
    this.cardContent = cardView.findViewById(R.id.card_content);
    this.cardTime = cardView.findViewById(R.id.card_time);
    this.warnIcon = cardView.findViewById(R.id.spam_warn_iv);
    this.missedCallText = cardView.findViewById(R.id.miss_call_tv);
    this.startCallButton = cardView.findViewById(R.id.start_call_btn);
  }
}
