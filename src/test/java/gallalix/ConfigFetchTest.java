/*
 * Drives the periodic config refresh through the ADFillReceiver broadcast with update extra 17 and
 * checks that the fetched common config lands in Prefs. The counters are zeroed first, so a value
 * of 3 for policy_num can only come from this fetch.
 */
package gallalix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ducaller.fsdk.ad.ADFillReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The common config server's variant, reached by the periodic refresh alarm. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest extends CallerServerTest {

    @Test
    public void refreshFetchesCommonConfig() {
        CallerTestSupport.awaitConfig();
        // These are cleared after the startup fetch has finished, so that only the refresh can set
        // them again.
        Prefs.putInt("adTotal", 0);
        Prefs.putInt("policy_num", 0);
        AdConfig.getInstance().useAdUnion = false;
        CallerTestSupport.app().sendBroadcast(new Intent(CallerTestSupport.app(), ADFillReceiver.class).putExtra("update", 17));
        // policy_num is the last value waited on. The assertions below assume the rest of the
        // response was stored by the time it reads 3.
        CallerTestSupport.await(() -> Prefs.getInt("policy_num", 0) == 3);
        assertEquals(2, Prefs.getInt("adTotal", 0));
        assertEquals("A", Prefs.getString("adType", ""));
        assertEquals(3, Prefs.getInt("strange_num", 0));
        assertEquals(true, Prefs.getBoolean("ducaller_useless_group", false));
    }
}
