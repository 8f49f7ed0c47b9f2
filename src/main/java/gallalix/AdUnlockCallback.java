/*
 * Receives ad events for an unlock dialog and turns each ad click into five statistics reports
 * plus an optional debug log line. Load and error events are ignored. At click time it reads the
 * dialog's context, unlock info, ad position and native ad, so those fields must be set before any
 * click arrives.
 */
package gallalix;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;

class AdUnlockCallback extends DuAdDataCallBack {
    final AdUnlockDialog dialog;

    AdUnlockCallback(AdUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
    }

    @Override
    public void onAdError(AdError error) {
    }

    @Override
    public void onAdClick() {
        AdUnlockStats.reportAdClickPackage(dialog.context,dialog.unlockInfo, dialog.nativeAd.getPkgName());
        AdUnlockStats.reportAdClick(dialog.context,dialog.unlockInfo);
        AdUnlockStats.reportClickPosition(dialog.context,dialog.unlockInfo, dialog.adPosition);
        AdUnlockStats.reportClickSource(dialog.context,dialog.unlockInfo, dialog.nativeAd.getSourceType());
        AdUnlockStats.reportClickPositionSource(dialog.context,dialog.unlockInfo, dialog.adPosition, dialog.nativeAd.getSourceType());
        if (Log.isEnabled()) {
            Log.d("AdUnlockCardItem", "广告点击 AdUnLock Dialog Click : " + dialog.nativeAd.getPkgName() +
                    ", Channel ：" + dialog.nativeAd.getSourceType());
        }
    }
}
