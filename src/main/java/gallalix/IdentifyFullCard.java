/*
 * Shows an identify card for a call and lets the user report the number. createView first sets
 * isAttached from the stored number type of lastPhoneNumber, then inflates one layout and finds
 * only that layout's views. bindData must branch on the same isMissed, isOutgoing and isAttached
 * flags, because views of the layout not inflated stay null. Report taps set a per-number
 * preference flag, which is checked before either button acts.
 */
package gallalix;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * Full-screen identify card with two layouts. The received layout has spam and not-spam buttons.
 * The other layout has location text and is used when the call is missed, outgoing or attached.
 */
public final class IdentifyFullCard
		extends BaseCallCardView
		implements android.view.View.OnClickListener {

	public IdentifyFullCard( PhoneNumberInfo phoneNumberinfo , int sourceType ,
			int callType , boolean isMissed , long callDuration , long timestamp ,
			boolean isOutgoing ) {
		super( phoneNumberinfo , sourceType , callType , isMissed , callDuration ,
				timestamp , isOutgoing );
	}

	@Override
	protected final void createView() {
		if ( contextRef == null ) {
			return;
		}
		// Only a stored type of exactly 14 sets isAttached, and it has to be set before the layout
		// choice below.
		isAttached = NumberInfoDao.getNumberType( lastPhoneNumber ) == 14;
		ThemeHelper.applyCurrentTheme( contextRef.get() );
		if ( ! isMissed && ! isOutgoing && ! isAttached ) {

			rootView = View.inflate( contextRef.get() ,
					R.layout.ducaller_identify_received_full_layout , null );

			numberText = rootView.findViewById( R.id.ducaller_number );

			spamButton = rootView.findViewById( R.id.ducaller_btn_spam );
			notSpamButton = rootView.findViewById( R.id.ducaller_btn_notspam );

			adContainer = rootView.findViewById( R.id.ducaller_ad_container );

		} else {
			rootView = View.inflate( contextRef.get() ,
					R.layout.ducaller_identify_full_layout , null );

			numberText = rootView.findViewById( R.id.ducaller_numb_server );

			locationText = rootView.findViewById( R.id.ducaller_loc );

			adContainer = rootView.findViewById( R.id.ducaller_ad_container );
		}

		AppUtils.setCallerIcon( rootView.findViewById( R.id.call_state_iv ) ,
				isMissed , isOutgoing );
	}

	@Override
	protected final View getView() {
		return rootView;
	}

	/**
	 * Left empty, so a background passed in has no effect on this card.
	 */
	@Override
	protected final void setBackgroundRes( int background ) {

	}

	@Override
	protected final void bindData() {
		if ( contextRef == null || numberInfo == null ) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// With no end time the builder starts empty. The header then gets either an empty string
		// or two spaces plus the call-miss label.
		if ( timestamp > 0 ) {
			sb.append( DateLabelFormatter.formatDate( timestamp ) );
		}
		View headerView = rootView;
		String timeStr;
		// For outgoing or attached calls the header is only the formatted time, with no call-miss
		// label.
		if ( isMissed || isOutgoing || isAttached ) {
			if ( isMissed ) {
				sb.append( "  " ).append(
						contextRef.get().getString( R.string.du_caller_call_miss ) );
			}
			StringBuilder sb2 = ( new StringBuilder( numberInfo.number ) ).append( "  " ).append(
					numberInfo.carrier );
			timeStr = sb.toString();
			numberText.setText( sb2.toString() );
			locationText.setText( numberInfo.location );

		} else {
			// The received layout shows only the bare number, and its header is the time alone.
			numberText.setText( numberInfo.number );
			notSpamButton.setOnClickListener( this );
			spamButton.setOnClickListener( this );
			timeStr = sb.toString();
		}

		bindHeader( headerView ,
				( timeStr ) );
	}

	@Override
	protected final LinearLayout getAdContainer() {
		return adContainer;
	}

	private View rootView;
	private LinearLayout adContainer;

	private TextView locationText;
	private TextView numberText;
	private Button notSpamButton;
	private Button spamButton;

	/**
	 * Both buttons set the same per-number flag, and the flag is tested first, so after one tap
	 * either button only shows the second-report toast. Spam sends a report with the number and
	 * country code; not spam only saves type 0 for the number.
	 */
	@Override
	public final void onClick( View view ) {
		// The number has already been reported
		if ( CallCardUtils.getInstance().getPrefBoolean( numberInfo.number ) ) {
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
}
