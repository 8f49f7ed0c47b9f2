/*
 * Feeds a result-card config body through DataPipe on channel "0" and checks what it stores. The
 * raw body is kept twice, in config_store under the channel key and as cloud_sort in
 * result_card_info. Its limits are then written out as int keys, one per page and card.
 */
package gallalix;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void resultCardBodyIsStoredAndParsedIntoTheCardLimits() {
        String body = "{\"sdk_total_dis_limit\":10,\"result_page\":[{\"page_key\":\"trash\",\"cards\":{\"ad\":"
                + "{\"sdk_dis_limit\":2,\"dis_limit\":3,\"detail\":[{\"seq\":1,\"key\":\"ad\"}]}}}]}";
        DataPipe.deliver("0", body);
        Application app = RuntimeEnvironment.getApplication();
        // The body is saved in config_store as-is, under the same key as the channel it arrived
        // on.
        assertEquals(body, app.getSharedPreferences("config_store", 0).getString("0", null));
        SharedPreferences cards = app.getSharedPreferences("result_card_info", 0);
        assertEquals(body, cards.getString("cloud_sort", null));
        // sdk_total_dis_limit 10 becomes ad_t_ad.
        assertEquals(10, cards.getInt("ad_t_ad", 0));
        // The body holds no 30, so ad_t_mopubad comes from a value the parser sets itself.
        assertEquals(30, cards.getInt("ad_t_mopubad", 0));
        // The trash page's ad card has sdk_dis_limit 2, which becomes ad_total_trash_ad, and
        // dis_limit 3, which becomes ad_total_trash_mopubad.
        assertEquals(2, cards.getInt("ad_total_trash_ad", 0));
        assertEquals(3, cards.getInt("ad_total_trash_mopubad", 0));
    }
}
