package gallalix;

import com.dianxinos.lazyswipe.ad.extra.BaseCardView;
import com.duapps.ad.AdError;

/**
 * Ad相关回调
 */
public interface AdLoadListener {
    /**
     * 广告片填充请求完成
     */
    void onCardLoaded(BaseCardView baseCardView);

    /**
     * 广告加载失败
     */
    void onAdError(AdError errorCode);
}
