/*
 * Opens RecommendDialogActivity once per dialog kind and checks its content text, button label and
 * header art. It then checks what a click on the store button does: it opens a store page for the
 * recommended package and logs a show report and a click report under the SceneReporter tag. For
 * the kind with no entry, it starts nothing. Every path, store click or close, must end with the
 * activity finishing. The intent carries fixed memory (91) and temperature (47) values that the
 * memory and temperature texts are built from.
 */
package gallalix;

import static gallalix.SceneTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendDialogsTest {

    /**
     * setup runs the activity through create, start and resume so its views exist when looked up.
     */
    private static Activity open(String dialog, String pkg) {
        Intent intent = new Intent(app(), RecommendDialogActivity.class)
                .putExtra(RecommendDialogActivity.EXTRA_DIALOG, dialog)
                .putExtra("scenery_extra_recommend_package", pkg)
                .putExtra("scenery_extra_memorypercent", 91)
                .putExtra("scenery_extra_phonetemperature", 47);
        return Robolectric.buildActivity(RecommendDialogActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects the messages logged under the SceneReporter tag in order; check clears the log
     * first so that only the current dialog's reports appear.
     */
    private static List<String> reports() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SceneReporter")) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * entry is the report source expected for the dialog; null means the button is expected to
     * start no activity, and the report log is then not checked.
     */
    private static void check(String dialog, int pkgRes, String entry, String content, int button, int icon) {
        ShadowLog.clear();
        String pkg = app().getString(pkgRes);
        Activity activity = open(dialog, pkg);
        // Content is compared as the HTML-rendered string, so markup in the resource text does not
        // count; the dialog name serves as the failure message.
        assertEquals(dialog, Html.fromHtml(content).toString(), text(activity, R.id.dialog_content));
        assertEquals(app().getString(button), text(activity, R.id.install_btn_textview));
        // Header art is identified by the resource id its background drawable was created from.
        assertEquals(icon, shadowOf(activity.findViewById(R.id.image_header).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.jump_to_google_play).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        if (entry == null) {
            assertNull(store);
        } else {
            // The store link must be the details page for pkg followed by '&', so any further
            // query parameters come after the id.
            assertTrue(store.getDataString(), store.getDataString().startsWith("https://play.google.com/store/apps/details?id=" + pkg + "&"));
            // Exactly two reports are expected, in order: show when the dialog opens and click on
            // the button, each naming the package and the entry.
            assertEquals(List.of("show " + pkg + " " + entry, "click " + pkg + " " + entry), reports());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachDialogShowsItsTextsAndItsButtonOpensTheStorePage() {
        check("battery", R.string.shell_dlsdk_pkgname_battery, "BatterySharpDecEntry",
                app().getString(R.string.shell_dlsdk_battery_sharpdec_content), R.string.shell_dlsdk_battery_sharpdec_button,
                R.drawable.shell_scenery_dl_batterysharpdec_icon);
        check("install", R.string.shell_dlsdk_pkgname_antivirus, "InstallEntry",
                app().getString(R.string.shell_dlsdk_battery_install_content), R.string.shell_dlsdk_battery_install_button,
                R.drawable.shell_scenery_dl_install_icon);
        // The memory content is formatted with "91%", built from the percent 91 passed in open.
        check("memory", R.string.shell_dlsdk_pkgname_booster, "MemoryEntry",
                app().getString(R.string.shell_dlsdk_battery_memory_content, "91%"), R.string.shell_dlsdk_battery_memory_button,
                R.drawable.shell_scenery_dl_memory_icon);
        check("netsafe", R.string.shell_dlsdk_pkgname_booster, "NetsafeEntry",
                app().getString(R.string.shell_dlsdk_battery_netsafe_content), R.string.shell_dlsdk_battery_netsafe_button,
                R.drawable.shell_scenery_dl_netsafe_icon);
        // The temperature content is formatted with the 47 passed in open.
        check("phonetemp", R.string.shell_dlsdk_pkgname_cooler, "PhoneTempEntry",
                app().getString(R.string.shell_dlsdk_battery_phonetemp_content, 47), R.string.shell_dlsdk_battery_phonetemp_button,
                R.drawable.shell_scenery_dl_phonetemp_icon);
        // Without the recommend service's data the flashlight button only closes.
        check("flashlight", R.string.shell_dlsdk_pkgname_battery, null,
                app().getString(R.string.shell_dlsdk_battery_flashlight_content), R.string.shell_dlsdk_battery_flashlight_button,
                R.drawable.shell_scenery_dl_flashlight_icon);
    }

    @Test
    public void closeButtonFinishes() {
        // A package outside the recommended ones still opens the dialog, and the header shows the
        // memory percent with a percent sign.
        Activity activity = open("memory", "com.example.other");
        assertEquals("91%", text(activity, R.id.image_header_textview));
        activity.findViewById(R.id.dialog_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
