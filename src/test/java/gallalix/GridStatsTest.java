/*
 * Calls each GridStats report method and checks the JSON payload it logs under "ReportSender",
 * along with the uploads logged under "StatsUploader". A package is installed first, so that a
 * report about an installed package can be told apart from one about a package that is missing.
 * reported keeps only the last payload for an event. Later calls for the same event therefore
 * replace what an assertion sees.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridStatsTest {

    /** The payload of the last report of the event. */
    private static JSONObject reported(String event) throws Exception {
        // Each matching message is the event name, a space and a JSON object. A later match
        // replaces an earlier one, and the method returns null if there is none.
        JSONObject last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportSender")) {
            if (item.msg.startsWith(event + " ")) {
                last = new JSONObject(item.msg.substring(event.length() + 1));
            }
        }
        return last;
    }

    @Test
    public void reportsBuildTheirPayloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);

        // The -1 comes out as k_n 0 in the payload. A button click carries no k_r_p_t field.
        GridStats.reportVideoButtonClick(app, "com.example.game", 7, -1, "mute");
        JSONObject click = reported("g_sdk_video_btn_click");
        assertEquals("com.example.game", click.getString("k_p"));
        assertEquals(7, click.getInt("k_s"));
        assertEquals(0, click.getInt("k_n"));
        assertEquals("mute", click.getString("k_v_btn"));
        assertFalse(click.has("k_r_p_t"));

        GridStats.reportVideoCardShow(app, "com.example.game", 7, 2, 1, "page", "video", true);
        JSONObject show = reported("g_sdk_v_g_show");
        assertEquals(2, show.getInt("k_r_p_t"));
        assertEquals("page", show.getString("k_e"));
        assertEquals("video", show.getString("k_t"));
        assertEquals(1, show.getInt("k_index"));
        assertTrue(show.getBoolean("k_d_a_s"));

        GridStats.reportVideoCardClick(app, "com.example.game", 7, "log1", 99L, 2, 3, "page", "video", false);
        // k_i is 1 for the installed game package and 0 below for the package that was never
        // installed.
        assertEquals(1, reported("g_sdk_v_g_click").getInt("k_i"));
        GridStats.reportVideoCardClick(app, "com.example.other", 7, "log1", 99L, 2, 3, "page", "video", false);
        assertEquals(0, reported("g_sdk_v_g_click").getInt("k_i"));
        GridStats.reportVideoCardInstall(app, "com.example.game", 7, "log1", 99L, 4, "page", "video", false);
        assertEquals(4, reported("g_sdk_v_g_install").getInt("k_index"));
        GridStats.reportAdShow(app, "com.example.game", 7, "log1", 99L, "page");

        List<ShadowLog.LogItem> uploads = ShadowLog.getLogsForTag("StatsUploader");
        assertEquals(4, uploads.size());
        // The fourth upload comes from reportAdShow. Its message starts with "show ad_99 ", where
        // 99 is the id passed in, and the same id is the first element of its ids array.
        JSONObject adShow = new JSONObject(uploads.get(3).msg.substring("show ad_99 ".length()));
        assertEquals("show", adShow.getString("key"));
        assertEquals(99L, adShow.getJSONArray("ids").getLong(0));
        // The other uploads begin with "ad_99 ". The first has key tctc and the third has key thi.
        assertEquals("tctc", new JSONObject(uploads.get(0).msg.substring("ad_99 ".length())).getString("key"));
        assertEquals("thi", new JSONObject(uploads.get(2).msg.substring("ad_99 ".length())).getString("key"));
    }
}
