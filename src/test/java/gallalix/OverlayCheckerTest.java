/*
 * Checks that OverlayChecker.getInstance returns a different checker class for each maker string
 * set on the build. It also checks that each checker's answer follows the platform state the test
 * sets: the app-op mode for the ROM checkers and the can-draw-overlays setting for the rest.
 * checkerFor must run before a checker is used, because it sets the maker and clears the cached
 * instance. The second test also ties CallerIdGate.isAvailable to that setting, expecting it to be
 * true exactly when overlays are denied.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** The overlay check picks its checker by maker and answers from the platform; the card gate follows it. */
@RunWith(RobolectricTestRunner.class)
public class OverlayCheckerTest {

    private static OverlayChecker checkerFor(String maker) {
        ShadowBuild.setManufacturer(maker);
        // Clears the cached static field named instance so that the next getInstance builds a
        // checker for the maker just set; the per-maker class assertions depend on this reset.
        ReflectionHelpers.setStaticField(OverlayChecker.class, "instance", null);
        return OverlayChecker.getInstance();
    }

    /** Makers with their own ROM settings ask the app-op of drawing over other apps (24). */
    @Test
    public void romCheckersAnswerFromTheAppOp() {
        assertEquals(HuaweiOverlayChecker.class, checkerFor("HUAWEI").getClass());
        assertEquals(StandardOverlayChecker.class, checkerFor("Meizu").getClass());
        OverlayChecker checker = checkerFor("OPPO");
        assertEquals(SpecialRomChecker.class, checker.getClass());
        Context app = CallerTestSupport.app();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the mode for this process's own uid and package. The checker's answer is expected
        // to flip from false to true as the mode goes from errored to allowed.
        shadowOf(appOps).setMode(24, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(checker.hasOverlayPermission(app));
        shadowOf(appOps).setMode(24, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(checker.hasOverlayPermission(app));
    }

    /** Other makers ask the platform setting; without it the cards open as an activity. */
    @Test
    public void otherMakersAnswerFromSettingAndGateCards() {
        OverlayChecker checker = checkerFor("LGE");
        assertEquals(ModernOverlayChecker.class, checker.getClass());
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(checker.hasOverlayPermission(CallerTestSupport.app()));
        // With overlays denied, the gate reports available, the opposite of the permission answer;
        // granting the setting below turns it off.
        assertTrue(CallerIdGate.isAvailable());
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(checker.hasOverlayPermission(CallerTestSupport.app()));
        assertFalse(CallerIdGate.isAvailable());
    }
}
