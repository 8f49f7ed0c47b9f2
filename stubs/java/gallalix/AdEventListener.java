/*
 * Stand-in for the column ad SDK's listener type (see AdColumnController).
 */
package gallalix;

import android.view.View;

import com.duapps.ad.DuNativeAd;

public interface AdEventListener {

    void onAdLoaded(View adView);

    void onAdError(int errorCode);

    void onAdClicked(DuNativeAd nativeAd);
}
