/*
 * Builds a SettingMenuAdapter over four items of types 0 to 3, including a SmartSettingItem. It
 * checks each row's texts, new mark, arrow and switch art, and the click path. A click on the
 * switch row passes its type to the listener, and the next getView for that row shows the switch
 * flipped. With the switch_enabled setting off, the smart row is drawn disabled and a click only
 * shows a toast explaining why. Rows are built with a null convertView, except where the clicked
 * row is passed back for reuse.
 */
package gallalix;

import static gallalix.SwipeTestSupport.app;
import static gallalix.SwipeTestSupport.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingMenuAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The switch state is read from the resource id that the switch icon's background was created
     * from.
     */
    private static int switchArt(View row) {
        return shadowOf(row.findViewById(R.id.setting_menu_switch_icon).getBackground()).getCreatedFromResId();
    }

    @Test
    public void rowsOfEachTypeAndTheirClicks() {
        final List<Integer> clicked = new ArrayList<Integer>();
        // Item 0 sets both trailing flags true, and its row is expected to show the new mark and
        // an enabled arrow.
        SettingMenuAdapter adapter = new SettingMenuAdapter(app(), Arrays.<SettingItem>asList(
                new SettingItem(0, "Storage", "2 GB free", true, true),
                new SettingItem(1, "General", null, true, false),
                new SettingItem(2, "Notifications", "On", true, false),
                new SmartSettingItem(3, "Auto boost", null, true, false)), new SettingItemListener() {
                    @Override
                    public void onItemClick(int type) {
                        clicked.add(type);
                    }
                });
        FrameLayout parent = new FrameLayout(app());

        View text = adapter.getView(0, null, parent);
        assertEquals("Storage", text(text, R.id.setting_menu_item_title));
        assertEquals("2 GB free", text(text, R.id.setting_menu_item_second_title));
        assertEquals(View.VISIBLE, text.findViewById(R.id.setting_menu_item_new).getVisibility());
        assertTrue(text.findViewById(R.id.setting_menu_item_arrow).isEnabled());
        assertEquals("General", text(adapter.getView(1, null, parent), R.id.setting_menu_item_title));

        View control = adapter.getView(2, null, parent);
        assertEquals("On", text(control, R.id.setting_menu_item_second_title));
        assertEquals(R.drawable.setting_switch_on, switchArt(control));
        control.performClick();
        assertEquals(Arrays.asList(2), clicked);
        // Rebinding with the clicked row as convertView shows the off art, so the click turned the
        // switch from on to off.
        assertEquals(R.drawable.setting_switch_off, switchArt(adapter.getView(2, control, parent)));

        // With the smart switch off the switch row is greyed, and a click only tells why.
        setting("switch_enabled", false);
        View smart = adapter.getView(3, null, parent);
        // The smart row shows the disabled-on art, and its title is disabled.
        assertEquals(R.drawable.setting_switch_btn_on_disable, switchArt(smart));
        assertFalse(smart.findViewById(R.id.setting_menu_item_title).isEnabled());
        smart.performClick();
        assertEquals(app().getString(R.string.smart_settings_open_switch), ShadowToast.getTextOfLatestToast());
        // The click list is unchanged, so the listener was not called for the smart row.
        assertEquals(Arrays.asList(2), clicked);
    }
}
