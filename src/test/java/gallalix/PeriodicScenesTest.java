/*
 * Drives three scenes through the periodic alarm. Each test delivers a scene config, fakes the
 * platform input the scene reads (running processes, memory info or a battery broadcast), sends
 * the alarm broadcast and polls for that scene's notification. Assertions read texts from the
 * notification's layout and the intent wrapped inside its content intent under extra_real_intent.
 * The config and the faked input have to be in place before the alarm is sent, since the alarm is
 * what starts the check.
 */
package gallalix;

import static gallalix.SceneTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.cleanmaster.trashcleaner.rambooster.R;
import com.duapps.scene.CpuCoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The scenes that the periodic alarm checks. */
@RunWith(RobolectricTestRunner.class)
public class PeriodicScenesTest {

    /**
     * Builds a process entry with a chosen uid and importance; the pid is derived as 1000 + uid,
     * for example 11101 for uid 10101.
     */
    private static ActivityManager.RunningAppProcessInfo process(String pkg, int uid, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, 1000 + uid, new String[] {pkg});
        info.uid = uid;
        info.importance = importance;
        return info;
    }

    @Test
    public void cpuOverloadWithBackgroundAppsPostsTheAppCount() throws InterruptedException {
        // Any CPU use read from /proc/stat reaches a threshold of 0.
        SceneTestSupport.sceneConfig("{\"bg_cpu_overload\":{\"enabled\":true,\"threshold\":0}}");
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // Of these three processes, the service one and the cached one are expected to count as
        // background and the foreground one not, which gives the count of 2 asserted below.
        shadowOf(am).setProcesses(Arrays.asList(
                process("com.example.music", 10101, ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE),
                process("com.example.mail", 10102, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED),
                process("com.example.visible", 10103, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
        SceneTestSupport.sendPeriodicAlarm();
        Notification notification = SceneTestSupport.awaitPosted(SceneType.BG_CPU_OVERLOAD);
        assertNotNull(notification);
        assertEquals(String.format(app().getString(R.string.total_cpu_title), 2),
                SceneTestSupport.text(notification, R.id.notification_title));
        // The saved intent of the content intent wraps the landing intent under extra_real_intent,
        // and its extra_data bundle is expected to carry the same count of 2.
        Intent landing = shadowOf(notification.contentIntent).getSavedIntent().getParcelableExtra("extra_real_intent");
        assertEquals(2, landing.getBundleExtra("extra_data").getInt("extra_background_app_num"));
    }

    @Test
    public void memoryOverloadPostsThePercentage() throws InterruptedException {
        SceneTestSupport.sceneConfig("{\"bg_mem_overload\":{\"enabled\":true,\"threshold\":65}}");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 1000 MB total and 200 MB free, used memory is (1000 - 200) / 1000 = 80%, above the
        // threshold of 65, so the scene posts and both texts show 80.
        memory.totalMem = 1000L * 1024 * 1024;
        memory.availMem = 200L * 1024 * 1024;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        SceneTestSupport.sendPeriodicAlarm();
        Notification notification = SceneTestSupport.awaitPosted(SceneType.BG_MEM_OVERLOAD);
        assertNotNull(notification);
        assertEquals("80%", SceneTestSupport.text(notification, R.id.notification_icon_text));
        assertEquals(String.format(app().getString(R.string.total_memory_tickertext), 80),
                SceneTestSupport.text(notification, R.id.notification_content));
    }

    @Test
    public void hotCpuPostsTheCoolerThatOpensCpuCoolActivity() throws InterruptedException {
        SceneTestSupport.sceneConfig("{\"cpu_cooler\":{\"enabled\":true,\"threshold\":40}}");
        // Sent sticky so the battery state is still readable when the alarm fires later; the
        // temperature extra is in tenths of a degree, so 452 is 45.2, above the threshold of 40.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 452).putExtra(BatteryManager.EXTRA_LEVEL, 50));
        SceneTestSupport.sendPeriodicAlarm();
        Notification notification = SceneTestSupport.awaitPosted(SceneType.CPU_COOLER);
        assertNotNull(notification);
        assertEquals(app().getString(R.string.cpu_cooler_tickertext), SceneTestSupport.text(notification, R.id.notification_title));
        // The cooler's content intent wraps an intent aimed at CpuCoolActivity.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent().getParcelableExtra("extra_real_intent");
        assertEquals(CpuCoolActivity.class.getName(), target.getComponent().getClassName());
    }
}
