/*
 * Builds a compact card showing the caller's name or number, a tip line and one action button.
 * createView inflates the layout, caches its views and installs CardTouchListener on the root
 * view; that listener reads contentView and visibleRect, so both are package-private. bindData
 * fills the cached views, so it must follow createView. With no contact name the button offers add
 * contact; otherwise it offers call again for outgoing calls and call back for the rest.
 */
package gallalix;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.CallMessage;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

/**
 * Compact number-only card. Outside touches dismiss it, and the more icon defers to a listener or
 * shows the setting card.
 */
public final class OnlyNumberCard
		extends BaseCallCardView
		implements android.view.View.OnClickListener {

	public OnlyNumberCard( PhoneNumberInfo phoneNumberinfo , int sourceType , int callType ,
			boolean isMissed , long callDuration , long timestamp , boolean isOutgoing ) {
		super( phoneNumberinfo , sourceType , callType , isMissed , callDuration ,
				timestamp , isOutgoing );

	}

	@Override
	protected final void createView() {
		if ( contextRef == null ) {
			return;
		}

		rootView = View.inflate( contextRef.get() , R.layout.ducaller_onlynumcard_layout ,
				null );
		timeText = rootView.findViewById( R.id.du_caller_time );

		nameText = rootView.findViewById( R.id.du_caller_name );

		tipText = rootView.findViewById( R.id.du_caller_tip );

		numberText = rootView.findViewById( R.id.du_caller_number );

		actionButton = rootView.findViewById( R.id.du_caller_btn );

		moreIcon = rootView.findViewById( R.id.more_iv );
		moreIcon.setOnClickListener( this );

		adContainer = rootView.findViewById( R.id.ducaller_ad_container );

		headIcon = rootView.findViewById( R.id.head_iv );
		AppUtils.setMissIcon( rootView.findViewById( R.id.call_state_iv ) , isMissed , isOutgoing );

		contentView = rootView.findViewById( R.id.content );

		rootView.setOnTouchListener( new CardTouchListener( this ) );

		// The head icon comes from CallMessage.isContact(), not from the record's contact name
		// that bindData reads.
		if ( CallMessage.isContact() ) {
			headIcon.setImageResource( R.drawable.dc_icon_contact );
		} else {
			headIcon.setImageResource( R.drawable.dc_icon_unknow );
		}
		// This local is the app name view and hides the nameText field, which holds the caller
		// name view.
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

	/**
	 * Non-positive ids are ignored, and the background goes on the content view rather than the
	 * root, leaving the surrounding area, where touches dismiss the card, unchanged.
	 */
	@Override
	protected final void setBackgroundRes( int drawable ) {
		if ( contentView == null || drawable <= 0 ) {
			return;
		}

		contentView.setBackgroundResource( drawable );
	}

	@Override
	protected final void bindData() {
		if ( contextRef == null || numberInfo == null ) {
			return;
		}
		// Null and empty names count as no contact; for example, a record whose name is "" shows
		// its number as the name and offers add contact.
		if ( numberInfo.contactName == null || TextUtils.isEmpty( numberInfo.contactName ) ) {
			nameText.setText( numberInfo.number );
			tipText.setText( R.string.du_caller_nocont_tip );
			actionButton.setText( R.string.du_caller_add_contact );
			actionButton.setOnClickListener( new OnlyNumberAddContactClickListener( this ) );
		} else {
			nameText.setText( numberInfo.contactName );
			if ( isOutgoing ) {
				tipText.setText( R.string.du_caller_cont_out_tip );
				actionButton.setText( R.string.du_caller_call_again );
			} else {
				tipText.setText( R.string.du_caller_cont_in_tip );
				actionButton.setText( R.string.du_caller_call_back );
			}
			actionButton.setOnClickListener( new OnlyNumberCallAgainClickListener( this ) );
		}
		if ( timestamp > 0 ) {
			timeText.setText( DateLabelFormatter.formatDate( timestamp ) );
		} else {
			// Cleared explicitly, so no earlier text stays when there is no end time.
			timeText.setText( "" );
		}

		// The number row is made visible and set in both cases, so with no contact name the number
		// appears twice, as name and as number.
		numberText.setVisibility( View.VISIBLE );
		numberText.setText( numberInfo.number );

	}

	@Override
	protected final LinearLayout getAdContainer() {
		return adContainer;
	}

	private View rootView;
	private ImageView headIcon;

	private TextView timeText;
	private TextView nameText;
	private TextView tipText;
	private TextView numberText;
	private Button actionButton;

	private LinearLayout adContainer;
	View contentView;

	private ImageView moreIcon;

	/**
	 * Only the more icon is handled: a set more listener takes over, otherwise the
	 * FullCardFloatManager instance shows the setting card.
	 */
	@Override
	public final void onClick( View view ) {
		if ( view == moreIcon ) {
			if ( moreListener != null ) {
				moreListener.onMoreClick();
			} else {
				FullCardFloatManager.getInstance().showSettingCard();
			}
		}
	}

	/**
	 * Reused by CardTouchListener, which refills it with contentView's global visible rectangle on
	 * every touch.
	 */
	Rect visibleRect = new Rect();

}
