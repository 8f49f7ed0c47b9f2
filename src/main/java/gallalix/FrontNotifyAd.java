/*
 * Decides whether a front-scene ad may be loaded and, if so, starts the load. canShowNotify runs
 * its checks in order and stops at the first failure: screen on, network available, two remote
 * switches, enough hours since the last show, and the memory percentage. tryShow records the show
 * time before loading, so the interval counts from the attempt whether or not an ad arrives.
 */
package gallalix;

import android.content.Context;
import android.os.PowerManager;

import com.duapps.ad.AdError;
import com.duapps.cleanmaster.DCApp;
import com.duapps.cleanmaster.card.adview.FrontSceneCardView;

public class FrontNotifyAd {
    public static void tryShow() {
        Log.d("FrontNotifyAd", "try show notify");
        if (canShowNotify()) {
            // Saved before the load starts, so an error from the ad load does not allow an
            // immediate retry.
            GlobalConfigs.setFrontLpNotifyLastShow(System.currentTimeMillis());
            FrontSceneAdLoader.getInstance(DCApp.getInstance(), AdSids.FRONTLP_AD).load(new FrontSceneAdListener() {
                @Override
                public void onLoaded(FrontSceneCardView card) {
                    Log.d("FrontNotifyAd", "front scene ad loaded");
                }

                @Override
                public void onError(AdError error) {
                    Log.d("FrontNotifyAd", "front scene ad: " + error.getErrorMessage());
                }
            });
        }
    }



    private static boolean canShowNotify() {
        Context context = DCApp.getInstance();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean okayToShow = pm.isScreenOn();
        if (!okayToShow) {
            Log.d("FrontNotifyAd", "screen is off");
            return false;
        }
        okayToShow = NetworkUtils.isNetworkAvailable(context);
        if (!okayToShow) {
            Log.d("FrontNotifyAd", "no network");
            return false;
        }
        okayToShow = AdPipeManager.isFrAdSwitchOn();
        if (!okayToShow) {
            Log.d("FrontNotifyAd", "topAd switch off");
            return false;
        }
        okayToShow = AdPipeManager.isFrontSwitchOn();
        if (!okayToShow) {
            Log.d("FrontNotifyAd", "switch off");
            return false;
        }

        long current = System.currentTimeMillis();
        long last = GlobalConfigs.getFrontLpNotifyLastShow();
        int intervalHours = AdPipeManager.getFrontInterval();
        // With a 6-hour interval the gap must be at least 21,600,000 ms, so a show 5 hours ago
        // fails. The long multiplier keeps the product from overflowing int.
        okayToShow = (current - last) >= intervalHours * 3600000L;
        if (!okayToShow) {
            Log.d("FrontNotifyAd", String.format("interval in %d h", AdPipeManager.getFrontInterval()));
            return false;
        }
        int[] memInfo = MemoryUtil.getMemoryInfo();
        int usage = 0;
        // memInfo[1] is the divisor, so a zero or negative value blocks the ad instead of dividing
        // by zero. With {300, 1000}: 100*300/1000 = 30, and 100-30 = 70. Integer division
        // truncates.
        if (memInfo[1] <= 0) {
            Log.d("FrontNotifyAd", "unable to read memory info");
            return false;
        } else {
            usage = 100 * memInfo[0] / memInfo[1];
            usage = 100 - usage;
        }
        int memThreshold = AdPipeManager.getFrontThreshold();
        // The check passes when usage equals the threshold; with usage 70, a threshold of 70
        // passes and 71 fails.
        okayToShow = (usage >= memThreshold);
        if (!okayToShow) {
            Log.d("FrontNotifyAd", String.format("ram usage = %d < %d", usage, AdPipeManager.getFrontThreshold()));
            return false;
        }
        return true;
    }


}
