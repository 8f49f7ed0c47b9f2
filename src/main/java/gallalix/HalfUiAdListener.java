/*
 * Fills an ad card's views from a loaded native ad and hides the card when loading fails. On load
 * it sets the icon, image, title, description and call-to-action, registers the card's root view
 * with the ad, marks the card as shown and notifies the card listener. A null ad only clears the
 * root view. A click on the ad dismisses the card, and an error clears it, makes its background
 * transparent and sets it GONE so it takes no space.
 */
package gallalix;

import android.view.View;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.facebook.ads.AdChoicesView;

final class HalfUiAdListener
		extends DuAdListener {

	final AdCardView host;

	HalfUiAdListener( AdCardView adCardView ) {

		this.host = adCardView;
	}

	@Override
	public final void onAdLoaded( DuNativeAd ad ) {
		new StringBuilder( "HalfUI adloaded " ).append( host.sourceType );
		if ( ad == null ) {
			host.rootView.removeAllViews();
			return;
		}

		String des = ad.getShortDesc();
		String title = ad.getTitle();
		NativeAd n = AdConfig.getInstance().toNativeAd( ad );
		String imageUrl = ad.getImageUrl();
		String iconUrl = ad.getIconUrl();

		( new StringBuilder( "n Name :" ) ).append( n.getClass().getSimpleName() )
				.append( " RealData: " ).append( n.getRealData().getClass().getSimpleName() )
				.append( " title::" ).append( title );

		// Channel 2 carries a Facebook ad, which gets an AdChoices view
		if ( n != null && ad.getAdChannelType() == 2 ) {

			// A RuntimeException here, including a ClassCastException when the real data is not a
			// Facebook native ad, is printed, and the rest of the ad is still bound below.
			try {

				com.facebook.ads.NativeAd realAd = ( com.facebook.ads.NativeAd ) n.getRealData();
				AdChoicesView cv = new AdChoicesView(
						host.contextRef.get(), realAd, true );
				host.adChoicesView.addView( cv );
				host.adChoicesView.setVisibility( View.VISIBLE );

				realAd.getAdChoicesLinkUrl();
			} catch ( RuntimeException e ) {
				e.printStackTrace();
			}

		}

		new ImageLoadTask( host.iconView, R.drawable.dc_ad_icon ).execute( iconUrl );
		new ImageLoadTask( host.imageView, R.drawable.dc_ad_img ).execute( imageUrl );

		String tag = AdCardView.TAG;
		host.titleView.setText( title );
		host.descView.setText( des );
		host.downloadView.setText( ad.getCallToAction() );

		ad.registerViewForInteraction( host.rootView );

		host.rootView.setVisibility( View.VISIBLE );
		// adShown is set before the listener call, so the listener already sees the card as shown.
		host.adShown = true;

		if ( host.cardListener != null ) {
			host.cardListener.onCardAction();
		}
	}

	@Override
	public final void onClick( DuNativeAd ad ) {
		if ( host.contextRef != null && host.dismissListener != null ) {
			host.dismissListener.onDismiss();
		}

	}

	@Override
	public final void onError( DuNativeAd ad , AdError error ) {
		host.rootView.removeAllViews();
		host.rootView.setBackgroundResource( R.color.transparent );
		host.rootView.setVisibility( View.GONE );

		( new StringBuilder( "拉取广告失败 ：" ) ).append( error.getErrorMessage() );
	}
}
