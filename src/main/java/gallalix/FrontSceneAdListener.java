/*
 * Receives the outcome of a FrontSceneAdLoader load: either a built card or the ad error.
 */
package gallalix;

import com.duapps.ad.AdError;
import com.duapps.cleanmaster.card.adview.FrontSceneCardView;

public interface FrontSceneAdListener {

    void onLoaded(FrontSceneCardView card);

    void onError(AdError error);
}
