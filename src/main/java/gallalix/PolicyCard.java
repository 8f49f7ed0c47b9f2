/*
 * Shows the policy card and records the user's answer. createView fills the content text with the
 * app label and underlines the link text. While the SDK policy is not accepted, it also increments
 * the policy_count preference each time the view is built. Tapping OK marks the policy accepted
 * and dismisses the card. Tapping the link opens the policy, notifies the listener and schedules a
 * release on FullCardFloatManager.
 */
package gallalix;

import android.graphics.Paint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

public final class PolicyCard
		extends BaseCallCardView
		implements android.view.View.OnClickListener {

	@Override
	protected final void createView() {
		if ( contextRef == null ) {
			return;
		}
		rootView = View
				.inflate( contextRef.get() , R.layout.ducaller_policy_layout , null );

		urlText = rootView.findViewById( R.id.policy_url );
		// LinkMovementMethod lets links inside the text respond to taps.
		urlText.setMovementMethod( LinkMovementMethod.getInstance() );
		urlText.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG );
		okButton = rootView.findViewById( R.id.ok_btn );
		contentText = rootView.findViewById( R.id.primary_content );

		contentText.setText( contextRef.get().getResources().getString(
				R.string.policy_content ,
				CallCardUtils.getInstance().getAppLabel() ) );

		urlText.setOnClickListener( this );
		okButton.setOnClickListener( this );
		rootView.findViewById( R.id.policy_content ).setOnClickListener( this );
		if ( CallCardUtils.getInstance() != null ) {
			if ( ! CallCardUtils.isSdkPolicyAccepted() ) {
				CallCardUtils.incrementPrefInt( "policy_count" );
			}
		}
	}

	@Override
	protected final View getView() {
		return rootView;
	}

	@Override
	protected final void setBackgroundRes( int backgroundRes ) {

	}

	@Override
	protected final void bindData() {

	}

	private View rootView;
	private TextView urlText;
	private TextView contentText;
	private View okButton;
	public PolicyClickListener listener;

	@Override
	public final void onClick( View view ) {
		// Views are told apart by id; the policy_content view also uses this listener but matches
		// neither id.
		if ( view.getId() == R.id.ok_btn ) {
			CallCardUtils.getInstance().setSdkPolicyAccepted();
			if ( dismissListener != null ) {
				dismissListener.onDismiss();
			}
		} else if ( view.getId() == R.id.policy_url ) {

			AppUtils.openPolicy();

			if ( listener != null ) {
				listener.onPolicyClick();
			}
			FullCardFloatManager.getInstance().scheduleRelease();
		}
	}
}
