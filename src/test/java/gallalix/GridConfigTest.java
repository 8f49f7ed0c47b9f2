/*
 * Delivers grid configs on the GRID_LOAD channel and checks what GridPrefs stores and how the pull
 * reacts. The first body is only stored. A changed body resets the sid's pull time, sets off a new
 * request, moves the pull alarm to the new interval and writes per-sid and per-package settings
 * into grid_prefs. Request counts and the alarm are read through GridManagerTest's helpers.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** GridManager keeps its receivers in static fields, so this test runs in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
public class GridConfigTest {

    @Test
    public void gridConfigOnTheDataPipeIsStoredAndApplied() {
        Application app = RuntimeEnvironment.getApplication();
        // The first request is made at startup and must be finished before any config arrives, so
        // that later counts start from 1.
        GridManagerTest.awaitRequests(AdSids.GRID, 1);
        String first = "{\"globalconfig\":{\"proid_hours\":6}}";
        DataPipe.deliver(AdSids.GRID_LOAD, first);
        assertEquals(first, GridPrefs.getDataPipeBody(app));
        // Delivering and storing the first body makes no further request.
        assertEquals(1, GridManagerTest.requests(AdSids.GRID));
        // Setting a nonzero pull time here shows that the next delivery resets it to 0.
        GridPrefs.setSidPullTime(app, AdSids.GRID, 123L);

        String changed = "{\"globalconfig\":{\"proid_hours\":3,\"protect_time\":2,"
                + "\"common_enter_oragin_ad\":4},"
                + "\"fun\":{\"organic_ad\":false},"
                + "\"grid\":[{\"sid\":" + AdSids.GRID + ",\"grid_count\":8,\"show_type\":2,"
                + "\"enter_oragin_ad\":7,\"picture_switch\":true,"
                + "\"pkgdatas\":[{\"pkg\":\"com.example.game\",\"show_times\":5,\"launcher\":true,\"sdkapi\":21}]}]}";
        DataPipe.deliver(AdSids.GRID_LOAD, changed);
        assertEquals(changed, GridPrefs.getDataPipeBody(app));
        assertEquals(0L, GridPrefs.prefs(app).getLong("pull_time_" + AdSids.GRID, 0));
        GridManagerTest.awaitRequests(AdSids.GRID, 2);

        // proid_hours 3 becomes both the stored interval and a pull alarm period of 3 * 3600000 =
        // 10800000 ms.
        assertEquals(3, GridPrefs.getPullIntervalHours(app));
        assertEquals(TimeUnit.HOURS.toMillis(3), GridManagerTest.pullAlarm(app).interval);
        SharedPreferences settings = app.getSharedPreferences("grid_prefs", 0);
        assertEquals(2, settings.getInt("protect_time", -1));
        // fun.organic_ad false is stored as fun_oragin false together with fun_oragin_none true.
        assertEquals(false, settings.getBoolean("fun_oragin", true));
        assertEquals(true, settings.getBoolean("fun_oragin_none", false));
        // the common value reaches every sid; the grid item's own value overrides it for its sid
        assertEquals(4, settings.getInt("enter_organic_ad_" + AdSids.GRID_SECONDARY, -1));
        assertEquals(7, settings.getInt("enter_organic_ad_" + AdSids.GRID, -1));
        assertEquals(8, settings.getInt("grid_count_" + AdSids.GRID, -1));
        assertEquals(2, settings.getInt("show_type_" + AdSids.GRID, -1));
        assertTrue(settings.getBoolean("picture_switch_" + AdSids.GRID, false));
        // Per-package keys join the sid and the package name with an underscore.
        String pkgKey = AdSids.GRID + "_com.example.game";
        assertEquals(5, settings.getInt("show_times_" + pkgKey, -1));
        // A newly configured package starts with a shown count of 0.
        assertEquals(0, settings.getInt("shown_count_" + pkgKey, -1));
        assertTrue(settings.getBoolean("launcher_" + pkgKey, false));
        assertEquals(21, settings.getInt("sdkapi_" + pkgKey, -1));
        // Nothing is written for sid 0.
        assertTrue(!settings.contains("grid_count_0"));
    }
}
