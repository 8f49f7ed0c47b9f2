/*
 * Builds a spam card for a call and lets the user report the number or open settings. createView
 * sets isAttached from the stored type of lastPhoneNumber. A call that is not missed, not outgoing
 * and not attached gets the layout with spam, not-spam and close buttons. Any other call gets the
 * layout with time, location, carrier, a missed label and a more icon. Each layout caches only its
 * own views, so bindData branches on the same three flags. SpamCardTouchListener dismisses the
 * card on outside touches, and report taps set a per-number preference flag.
 */
package gallalix;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class SpamFullCard
		extends BaseCallCardView
		implements android.view.View.OnClickListener {

	public SpamFullCard( PhoneNumberInfo phoneNumberinfo , int sourceType , int callType ,
			boolean isMissed , long callDuration , long timestamp , boolean isOutgoing ) {
		super( phoneNumberinfo , sourceType , callType , isMissed , callDuration ,
				timestamp , isOutgoing );
	}

	@Override
	protected final void createView() {
		if ( contextRef == null ) {
			return;
		}
		// Only a stored type of exactly 14 sets isAttached, and it must be set before the layout
		// choice below.
		isAttached = NumberInfoDao.getNumberType( lastPhoneNumber ) == 14;

		if ( ! isMissed && ! isOutgoing && ! isAttached ) {

			rootView = View.inflate( contextRef.get() ,
					R.layout.ducaller_identify_received_layout , null );

			spamInfoText = rootView.findViewById( R.id.du_caller_spam_info );
			spamNumberText = rootView.findViewById( R.id.du_caller_spam_number );

			spamButton = rootView.findViewById( R.id.du_caller_btn_spam );
			notSpamButton = rootView.findViewById( R.id.du_caller_btn_notspam );

			closeButton = rootView.findViewById( R.id.du_caller_call_info_close );

			contentView = rootView.findViewById( R.id.content );
		} else {

			rootView = View.inflate( contextRef.get() ,
					R.layout.ducaller_identify_layout , null );

			spamInfoText = rootView.findViewById( R.id.du_caller_spam_info );
			spamNumberText = rootView.findViewById( R.id.du_caller_spam_number );
			spamTimeText = rootView.findViewById( R.id.du_caller_spam_time );

			spamLocText = rootView.findViewById( R.id.du_caller_spam_loc );
			spamServerText = rootView.findViewById( R.id.du_caller_spam_server );
			moreIcon = rootView.findViewById( R.id.more_iv );

			contentView = rootView.findViewById( R.id.content );
			missedText = rootView.findViewById( R.id.du_caller_spam_missed );

			// The missed label shows only for missed calls, not for outgoing or attached ones.
			if ( isMissed ) {
				missedText.setVisibility( View.VISIBLE );
			} else {
				missedText.setVisibility( View.GONE );
			}
		}
		adContainer = rootView.findViewById( R.id.ducaller_ad_container );
		AppUtils.setMissIcon( rootView.findViewById( R.id.call_state_iv ) , isMissed ,
				isOutgoing );

		if ( isMissed || isOutgoing || isAttached ) {

			contentView.setBackgroundResource( R.drawable.ducaller_spam_ad_bg2 );
		} else {

			contentView.setBackgroundResource( R.drawable.ducaller_spam_ad_bg2 );
		}

		// The touch listener reads contentView, which both branches assign.
		rootView.setOnTouchListener( new SpamCardTouchListener( this ) );

		// This local is the app name view, found in whichever layout was inflated.
		TextView nameText = rootView.findViewById( R.id.app_name_tv );

		String appLabel = CallCardUtils.getInstance().getAppLabel();
		if ( ! TextUtils.isEmpty( appLabel ) ) {
			nameText.setVisibility( View.VISIBLE );
			nameText.setText( appLabel );
		} else {
			nameText.setVisibility( View.GONE );
		}
	}

	@Override
	protected final View getView() {
		return rootView;
	}

	@Override
	protected final void setBackgroundRes( int drawable ) {
		if ( contentView == null || drawable <= 0 ) {
			return;
		}

		contentView.setBackgroundResource( R.drawable.ducaller_spam_ad_bg3 );
	}

	@Override
	protected final void bindData() {
		if ( contextRef == null || numberInfo == null ) {
			return;
		}
		// The condition matches createView's, so this branch only touches views of the inflated
		// layout.
		if ( isMissed || isOutgoing || isAttached ) {

			spamInfoText.setText( R.string.du_caller_call_spam );
			spamNumberText.setText( numberInfo.number );

			// With no end time the time row is hidden rather than left showing an empty label.
			if ( timestamp > 0 ) {
				spamTimeText.setText( DateLabelFormatter.formatDate( timestamp ) );
			} else {
				spamTimeText.setVisibility( View.GONE );
			}
			spamLocText.setText( numberInfo.location );
			spamServerText.setText( numberInfo.carrier );

			// The more icon exists only in this layout, so its listener is set here; the received
			// layout uses the close button instead.
			moreIcon.setOnClickListener( this );
		} else {
			// In the received layout only the number is filled; spamInfoText keeps the layout's
			// text.
			spamNumberText.setText( numberInfo.number );
			spamButton.setOnClickListener( this );
			notSpamButton.setOnClickListener( this );
			closeButton.setOnClickListener( this );

		}
	}

	@Override
	protected final LinearLayout getAdContainer() {
		return adContainer;
	}

	private ImageView closeButton;
	private View rootView;
	private LinearLayout adContainer;
	View contentView;

	private TextView spamInfoText;
	private TextView spamNumberText;
	private TextView spamTimeText;
	private Button spamButton;
	private Button notSpamButton;

	private TextView spamLocText;
	private TextView spamServerText;
	private ImageView moreIcon;
	private TextView missedText;

	/**
	 * Spam sends a report with the number and country code, then sets the number's flag. Not spam
	 * sets the flag and saves type 0 without a report. Once the flag is set, either report button
	 * shows the second-report toast instead.
	 */
	@Override
	public final void onClick( View view ) {

		// Close and more are checked before the reported flag, so they still work after the number
		// was reported. Without a more listener, the setting card is shown directly.
		if ( view == closeButton || view == moreIcon ) {
			if ( moreListener != null ) {
				moreListener.onMoreClick();
			} else {
				FullCardFloatManager.getInstance().showSettingCard();
			}
		} else if ( CallCardUtils.getInstance().getPrefBoolean( numberInfo.number ) ) {
			Toast.makeText( CallerSdk.getContext() ,
					R.string.du_caller_report_second ,
					Toast.LENGTH_LONG ).show();
		} else if ( view == spamButton ) {
			Toast.makeText( contextRef.get() ,
					R.string.du_caller_thanks ,
					Toast.LENGTH_LONG ).show();
			PhoneNumberLookup.report( numberInfo.number , numberInfo.countryCode , "Spam" , 14 );
			CallCardUtils.setPrefTrue( numberInfo.number );
		} else if ( view == notSpamButton ) {
			Toast.makeText( contextRef.get() ,
					R.string.du_caller_thanks ,
					Toast.LENGTH_LONG ).show();
			// User marks the number as unknown
			CallCardUtils.setPrefTrue( numberInfo.number );
			NumberInfoDao.saveNumberType( numberInfo.number , 0 );
		}
	}

	/**
	 * Shared with SpamCardTouchListener, which refills it with contentView's global visible
	 * rectangle on every touch.
	 */
	Rect visibleRect = new Rect();

}
