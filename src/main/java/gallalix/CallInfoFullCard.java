/*
 * Builds and fills a full-screen call info card from a phone number record. createView inflates
 * the layout and caches its views in fields, and bindData reads those fields, so createView must
 * run first; both return early without a context reference. bindData writes a header of the time
 * plus either the call-miss label or the identity tip, sets a name or number with an icon, and
 * fills the number, carrier and location lines.
 */
package gallalix;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.ducaller.fsdk.callmonitor.model.CallMessage;
import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

public final class CallInfoFullCard
		extends BaseCallCardView {

	public CallInfoFullCard( PhoneNumberInfo phoneNumberinfo , int sourceType , int callType ,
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

		rootView = View.inflate( contextRef.get() , R.layout.ducaller_callinfo_full_layout ,
				null );
		iconView = rootView.findViewById( R.id.ducaller_icon );

		tagText = rootView.findViewById( R.id.ducaller_tag );
		numberText = rootView.findViewById( R.id.ducaller_numb_server );
		locationText = rootView.findViewById( R.id.ducaller_loc );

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
		StringBuilder sb = new StringBuilder();
		View headerView = rootView;
		if ( timestamp > 0 ) {
			sb.append( DateLabelFormatter.formatDate( timestamp ) );
		}

		String timeStr;
		// Because && binds tighter than ||, this reads (no contact name and no tag name and
		// tagType <= 0) or isContact(). For example, a record with an empty name and tag and
		// tagType 0 takes this branch, and so does any record while isContact() is true, even one
		// with a tag.
		if ( TextUtils.isEmpty( numberInfo.contactName ) && TextUtils.isEmpty( numberInfo.tagName ) &&
				numberInfo.tagType <= 0 || CallMessage.isContact() ) {
			// Header text is the formatted end time, two spaces, then the label. With no end time
			// it is just two spaces and the label.
			StringBuilder sb1 = sb.append( "  " ).append(
					contextRef.get().getString( R.string.du_caller_call_miss ) );
			timeStr = sb1.toString();

			bindHeader( headerView , ( timeStr ) );
			// isContact() is checked again because records with no name or tag also reach this
			// branch; those get the number and the unknown icon.
			if ( CallMessage.isContact() ) {
				tagText.setVisibility( View.VISIBLE );
				tagText.setText( numberInfo.contactName );
				iconView.setImageResource( R.drawable.dc_icon_contact );
			} else {
				tagText.setText( numberInfo.number );
				iconView.setImageResource( R.drawable.dc_icon_unknow );

			}
		} else {
			StringBuilder sb1 = sb.append( "  " ).append(
					contextRef.get().getString(
							R.string.du_caller_identity_tips ) );
			timeStr = sb1.toString();

			bindHeader( headerView , ( timeStr ) );
			tagText.setVisibility( View.VISIBLE );
			// The icon is first set from the tag type, and the no-tag case below replaces it with
			// the unknown icon.
			iconView.setImageResource( AdEventLogger.getCallTypeIcon( numberInfo.tagType ) );
			if ( ! TextUtils.isEmpty( numberInfo.contactName ) ) {
				tagText.setText( numberInfo.contactName );
			} else if ( numberInfo.tagType <= 0 || numberInfo.tagType == 0 ) {
				tagText.setText( numberInfo.number );

				iconView.setImageResource( R.drawable.dc_icon_unknow );
			} else {
				final int callTypeName = AdEventLogger.getCallTypeLabel( numberInfo.tagType );
				// A label of 0 is never passed to setText(int), so the tag text then keeps the
				// layout's text.
				if ( callTypeName > 0 ) {
					tagText.setText( callTypeName );
				}
			}
		}
		// The second line is the number, two spaces, then the carrier; the StringBuilder(String)
		// constructor throws NullPointerException on a null number.
		StringBuilder sb2 = ( new StringBuilder( numberInfo.number ) )
				.append( "  " ).append( numberInfo.carrier );
		actionButton.setText( R.string.du_caller_call );
		actionButton.setOnClickListener( new HolderClickListener( this ) );

		numberText.setText( sb2.toString() );
		locationText.setText( numberInfo.location );
	}

	@Override
	protected final LinearLayout getAdContainer() {
		return adContainer;
	}

	private View rootView;

	private TextView tagText;
	private TextView numberText;
	private TextView locationText;

	private Button actionButton;
	private LinearLayout adContainer;

	private ImageView iconView;
}
