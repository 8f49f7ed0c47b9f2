/*
 * The first getInstance call fixes the application context and the placement. Later calls return
 * the same loader and ignore their arguments, even a different placement. Each load installs a new
 * DuAdListener on the shared DuNativeAd, replacing the previous one, so only the latest caller
 * hears the result, and then asks the ad to load.
 */
package gallalix;

import android.content.Context;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.duapps.cleanmaster.card.adview.FrontSceneCardView;

/**
 * 当前场景卡片的广告加载器
 * <p/>
 * 该类采用单例实现。
 * <p/>
 * 加载到的广告用来创建FrontSceneCardView.
 */
public class FrontSceneAdLoader {
    private static FrontSceneAdLoader instance;
    FrontSceneCardView cardView;
    Context appContext;
    int placement;
    /**
     * Reset to false by each load; while it is true, a loaded ad is dropped without building a
     * card.
     */
    boolean cancelled;
    private DuNativeAd nativeAd;
    private boolean loading;
    public AdError lastError;

    private FrontSceneAdLoader(Context context, int placement) {
        // Keeps the application context rather than the caller's context, since the singleton
        // outlives any single screen.
        this.appContext = context.getApplicationContext();
        this.placement = placement;
        nativeAd = new DuNativeAd(appContext, placement);
    }

    public static FrontSceneAdLoader getInstance(Context context, int placement) {
        if (instance == null) {
            instance = new FrontSceneAdLoader(context, placement);
        }
        return instance;
    }

    public void load(FrontSceneAdListener listener) {
        // A null listener skips the load entirely.
        if (listener != null) {
            loading = true;
            cancelled = false;
            nativeAd.setMobulaAdListener(new DuAdListener() {
                @Override
                public void onAdLoaded(DuNativeAd nativeAd) {
                    if (!cancelled){
                        cardView = new FrontSceneCardView(appContext, placement, nativeAd.getDuAdData());
                        if (listener != null) {
                            listener.onLoaded(cardView);
                        }
                    }
                }

                @Override
                public void onError(DuNativeAd nativeAd, AdError adError) {
                    if (listener != null) {
                        listener.onError(adError);
                    }
                    // Recorded after the listener is notified; a later successful load does not
                    // clear it.
                    lastError = adError;
                }

                @Override
                public void onClick(DuNativeAd nativeAd) {

                }
            });
            nativeAd.load();
        }
    }
}
