/*
 * Base class for the guide cards. createView inflates the shared layout, fills a CardViewHolder
 * and wires the close, call, privacy and outside-touch listeners. It then calls bindContent, where
 * each subclass sets its own text and icons. Every listener reports back through the
 * CardDismissListener given at construction.
 */
package gallalix;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public abstract class FloatCard
{
  protected Context context;
  protected CardDismissListener listener;
  protected PhoneNumberInfo info;
  protected boolean missed;
  protected CardViewHolder viewHolder;
  /**
   * Reused by OutsideTouchListener on each touch instead of allocating a new Rect.
   */
  Rect touchBounds = new Rect();
  

  public FloatCard(CardDismissListener dismissListener,PhoneNumberInfo info,boolean missed)
  {
    this.listener = dismissListener;
    this.info = info;
    this.missed = missed;
    this.context = CallerSdk.getContext();
  }
  
  public final View createView() {
    View cardView = LayoutInflater.from(context).inflate(R.layout.spam_guide_layout, null);
    // Must be set before bindContent, which reads the holder.
    viewHolder = new CardViewHolder(this,cardView);
    // INVISIBLE keeps the missed-call label's space, so the layout does not shift between missed
    // and answered calls.
    if (missed)
      viewHolder.missedCallText.setVisibility(View.VISIBLE);
    else
      viewHolder.missedCallText.setVisibility(View.INVISIBLE);
    viewHolder.cardTime.setText(DateLabelFormatter.formatDate(CardFloatManager.showTimestamp));
    TextView privacyTextView =  cardView.findViewById(R.id.privacy_policy_tv);
    // Draws the policy text as an underlined link.
    privacyTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    privacyTextView.setOnClickListener(new PrivacyClickListener(this));
    cardView.findViewById(R.id.start_call_btn_linear).setOnClickListener(new StartCallClickListener(this));
    cardView.findViewById(R.id.close_iv).setOnClickListener(new GuideCloseClickListener(this));
    View contentView = cardView.findViewById(R.id.content);
    cardView.setOnTouchListener(new OutsideTouchListener(this,contentView));
    bindContent();
    return cardView;
  }

  public abstract void bindContent(); 
  
}
