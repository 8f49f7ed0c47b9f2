/*
 * Builds a full-screen card for a call record, showing either a contact or a bare number.
 * createView caches the views of one layout and bindData fills them, so createView must run first;
 * both return early without a context reference. With no contact name the number takes the name
 * slot, and the add-contact button appears only when READ_CONTACTS is granted. With a name, the
 * button is wired to CallAgainClickListener, which dials the number.
 */
package gallalix;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class OnlyNumberFullCard
		extends BaseCallCardView {

	public OnlyNumberFullCard( PhoneNumberInfo phoneNumberinfo , int sourceType , int callType ,
			boolean isMissed , long callDuration , long timestamp , boolean isOutgoing ) {
		super( phoneNumberinfo , sourceType , callType , isMissed , callDuration ,
				timestamp , isOutgoing );

	}

	@Override
	protected final void createView() {
		if ( contextRef == null ) {
			return;
		}
		ThemeHelper.applyCurrentTheme( contextRef.get() );

		rootView = View
				.inflate( contextRef.get() , R.layout.ducaller_onlynumcard_full_layout ,
						null );
		iconView = rootView.findViewById( R.id.ducaller_icon );

		nameText = rootView.findViewById( R.id.ducaller_name );
		tipsText = rootView.findViewById( R.id.ducaller_tips );

		numberText = rootView.findViewById( R.id.ducaller_num );

		actionButton = rootView.findViewById( R.id.ducaller_btn );

		adContainer = rootView.findViewById( R.id.ducaller_ad_container );

		AppUtils.setCallerIcon( rootView.findViewById( R.id.call_state_iv ) , isMissed , isOutgoing );
	}

	@Override
	protected final View getView() {
		return rootView;
	}

	@Override
	protected final void setBackgroundRes( int backgroundRes ) {
		if ( rootView == null ) {
			return;
		}

		rootView.setBackgroundResource( backgroundRes );
	}

	@Override
	protected final void bindData() {
		if ( contextRef == null || this.numberInfo == null ) {
			return;
		}

		bindHeader( rootView , ( DateLabelFormatter.formatDate( timestamp ) ) );

		// Null and empty names are treated alike; this branch never sets tipsText, so it keeps the
		// layout's text.
		if ( this.numberInfo.contactName == null || TextUtils.isEmpty( this.numberInfo.contactName ) ) {

			iconView.setImageResource( R.drawable.dc_icon_unknow );

			nameText.setText( numberInfo.number );
			numberText.setVisibility( View.GONE );

			if ( DisplayGate.hasPermission( Manifest.permission.READ_CONTACTS ) ) {
				tipsText.setText( R.string.du_caller_nocont_tip );
				actionButton.setText( R.string.du_caller_add_contact );
				actionButton.setOnClickListener(new AddContactClickListener(this));
			} else {
				// Without the permission the button is hidden, so the card has no action.
				actionButton.setVisibility( View.GONE );
			}
		} else {

			iconView.setImageResource( R.drawable.dc_icon_contact );

			nameText.setText( numberInfo.contactName );
			numberText.setText( numberInfo.number );
			// Visibility is set explicitly here, which undoes the GONE that the no-contact branch
			// can set if bindData runs again on the same views.
			numberText.setVisibility( View.VISIBLE );
			tipsText.setVisibility( View.VISIBLE );
			actionButton.setVisibility( View.VISIBLE );
			// Outgoing calls get the call-again wording; all other calls get the call-back wording.
			if ( isOutgoing ) {
				tipsText.setText( R.string.du_caller_cont_out_tip );
				actionButton.setText( R.string.du_caller_call_again );
			} else {
				tipsText.setText( R.string.du_caller_cont_in_tip );
				actionButton.setText( R.string.du_caller_call_back );
			}

			actionButton.setOnClickListener(new CallAgainClickListener(this));
		}
		// The number text is set again after both branches, so even the hidden number view holds
		// the number.
		numberText.setText( numberInfo.number );
	}

	@Override
	protected final LinearLayout getAdContainer() {
		return adContainer;
	}

	private TextView tipsText;

	private View rootView;
	private TextView nameText;
	private TextView numberText;

	private LinearLayout adContainer;
	private ImageView iconView;
	private Button actionButton;
}
