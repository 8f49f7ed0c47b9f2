/*
 * Each test delivers a memory-scene config, feeds one scene input straight to SceneNotifier and
 * checks whether a notification was posted. Before each test, memory is set to 90% used, above the
 * threshold of 50, so only the gate decides the outcome. What blocks it: a second input within the
 * interval, a disabled config, an installed companion package, or no active network.
 */
package gallalix;

import static gallalix.SceneTestSupport.app;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What keeps a scene from showing, seen on the memory scene whose input is always over its threshold. */
@RunWith(RobolectricTestRunner.class)
public class SceneGateTest {
    /**
     * Threshold 50, a 6-hour interval and checkInstalled turned on; the disabled-scene test flips
     * only the enabled flag of this string.
     */
    private static final String ON = "{\"bg_mem_overload\":{\"enabled\":true,\"threshold\":50,\"intervalHours\":6,\"checkInstalled\":true}}";

    @Before
    public void memoryNearlyFull() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000L * 1024 * 1024;
        // 100 MB free of 1000 MB is 90% used.
        memory.availMem = 100L * 1024 * 1024;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    private static boolean shows() {
        SceneNotifier.getInstance().onSceneInput(app(), SceneType.BG_MEM_OVERLOAD, new Bundle());
        return SceneTestSupport.posted(SceneType.BG_MEM_OVERLOAD) != null;
    }

    @Test
    public void showsOnceThenWaitsForTheInterval() {
        SceneTestSupport.sceneConfig(ON);
        assertTrue(shows());
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertFalse(shows());
    }

    @Test
    public void aDisabledSceneShowsNothing() {
        SceneTestSupport.sceneConfig(ON.replace("\"enabled\":true", "\"enabled\":false"));
        assertFalse(shows());
    }

    @Test
    public void anInstalledCompanionAppHidesTheScene() {
        SceneTestSupport.sceneConfig(ON);
        PackageInfo booster = new PackageInfo();
        booster.packageName = "com.dianxinos.optimizer.duplay";
        // With checkInstalled on, this installed package is expected to keep the scene from
        // showing.
        shadowOf(app().getPackageManager()).installPackage(booster);
        assertFalse(shows());
    }

    @Test
    public void noNetworkShowsNothing() {
        SceneTestSupport.sceneConfig(ON);
        // A null active network info means there is no connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(shows());
    }
}
