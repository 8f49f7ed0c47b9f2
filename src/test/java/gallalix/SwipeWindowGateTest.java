package gallalix;

import static gallalix.SwipeTestSupport.app;
import static gallalix.SwipeTestSupport.enableSwipe;
import static gallalix.SwipeTestSupport.setting;
import static gallalix.SwipeTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class SwipeWindowGateTest {

    @Test
    public void gatesKeepWindowClosed() {
        SwipeWindowManager manager = enableSwipe();

        KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        assertFalse(manager.showView(SlideSide.LEFT));
        shadowOf(keyguard).setKeyguardLocked(false);

        // The foreground app is excluded.
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage("com.example.game").setTimeStamp(System.currentTimeMillis() - 1000)
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        setting("excluded_packages", "com.example.game");
        assertFalse(manager.showView(SlideSide.LEFT));
        setting("excluded_packages", "");

        // The host has no status bar, so every app counts as full screen here.
        setting("full_screen_show_mode", 1);
        assertFalse(manager.showView(SlideSide.LEFT));
        setting("full_screen_show_mode", 0);
        assertFalse(manager.showView(SlideSide.LEFT));
        setting("full_screen_show_mode", 2);

        app().getSharedPreferences("swipe", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).commit();
        assertFalse(manager.showView(SlideSide.LEFT));
        // Only the six triggers and the edge probe are shown.
        assertEquals(7, windows().size());
    }
}
