/*
 * Checks when search cooperation counts as available, using times stored in the search_config
 * preferences. These are a check time, booster and battery activation times, and per-package
 * activation times keyed active_time_<package>. Launcher apps are registered with a
 * du_search_action meta-data value. Only the app with the private action is expected to qualify,
 * and only once it was activated after the check time. The second test checks the float-window
 * refresh broadcast.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchCoopHelperTest {

    /**
     * Registers a launcher activity whose application meta-data holds the search action under
     * du_search_action.
     */
    private static void launcherApp(Application app, String pkg, String searchAction) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.applicationInfo.metaData = new Bundle();
        info.activityInfo.applicationInfo.metaData.putString("du_search_action", searchAction);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    @Test
    public void cooperationNeedsAnAppActivatedAfterTheCheckTime() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences times = app.getSharedPreferences("search_config", 0);
        // Check time 1000, with battery at 800 and booster at 500, both before it, so neither
        // activation is enough on its own.
        times.edit().putLong("check_time", 1000).putLong("battery_active_time", 800)
                .putLong("booster_active_time", 500).commit();
        launcherApp(app, "com.example.other", "com.example.action");
        launcherApp(app, "com.example.search", "com.du.action.private");
        // other was activated at 5000 but has a different action, and search at 900 comes before
        // 1000, so cooperation is expected to be unavailable.
        times.edit().putLong("active_time_com.example.other", 5000)
                .putLong("active_time_com.example.search", 900).commit();
        assertFalse(SearchCoopHelper.isSearchCoopAvailable(app));

        // Moving search's activation to 2000, after the check time of 1000, makes cooperation
        // available.
        times.edit().putLong("active_time_com.example.search", 2000).commit();
        assertTrue(SearchCoopHelper.isSearchCoopAvailable(app));

        // a booster or battery activation after the check time answers without a scan
        times.edit().putLong("active_time_com.example.search", 0).putLong("booster_active_time", 1500).commit();
        assertTrue(SearchCoopHelper.isSearchCoopAvailable(app));
    }

    @Test
    public void floatWindowRefreshIsBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        SearchCoopHelper.sendFloatWindowRefresh(app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent refresh = sent.get(sent.size() - 1);
        assertEquals("com.duapps.search.action.FloatWindowRefresh", refresh.getAction());
        // The refresh broadcast carries this app's package under pkg_from.
        assertEquals(app.getPackageName(), refresh.getStringExtra("pkg_from"));
    }
}
