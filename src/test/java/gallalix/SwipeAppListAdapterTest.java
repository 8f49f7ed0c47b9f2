/*
 * Checks the rows built by the edit and silent app adapters. Each row shows the app's icon and
 * label, and a mark whose selected state follows the item's selected flag. In edit mode the edit
 * adapter also disables an unselected app's mark. Its icons load in the background and signal a
 * data set change, after which a rebound row shows the installed app's icon. One set of helpers
 * reads both row layouts from an array of icon, label and mark ids.
 */
package gallalix;

import static gallalix.SwipeTestSupport.app;
import static gallalix.SwipeTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SwipeAppListAdapterTest {

    /**
     * Id triples in the order the helpers index them: 0 for the icon, 1 for the label and 2 for
     * the mark.
     */
    private static final int[] EDIT = {R.id.edit_app_image_icon, R.id.edit_app_app_name, R.id.edit_app_edit_icon};
    private static final int[] SILENT = {R.id.slient_app_image_icon, R.id.slient_app_app_name, R.id.slient_app_edit_icon};

    /** A bound row; its icon, label and mark views have the given ids. */
    private static View row(BaseAdapter adapter, int position, int[] ids) {
        // Binds a fresh row under a real parent; every row must already have some icon drawable
        // before the real icon loads.
        View row = adapter.getView(position, null, new FrameLayout(app()));
        assertNotNull(((ImageView) row.findViewById(ids[0])).getDrawable());
        return row;
    }

    private static String label(View row, int[] ids) {
        return ((TextView) row.findViewById(ids[1])).getText().toString();
    }

    private static View mark(View row, int[] ids) {
        return row.findViewById(ids[2]);
    }

    @Test
    public void appRowsShowIconLabelAndSelectionMark() throws InterruptedException {
        // Only mail is installed and given an icon; maps is left uninstalled.
        SwipeFanMenuTest.install("com.example.mail", "Mail");
        Drawable mailIcon = new ColorDrawable(Color.BLUE);
        shadowOf(app().getPackageManager()).setApplicationIcon("com.example.mail", mailIcon);
        EditAppItem mail = new EditAppItem("com.example.mail", "Mail");
        mail.selected = true;
        EditAppAdapter edit = new EditAppAdapter(app(), Arrays.asList(mail, new EditAppItem("com.example.maps", "Maps")));
        // One-element array so the anonymous observer can set a flag that the test reads
        // afterwards.
        final boolean[] iconLoaded = new boolean[1];
        edit.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                iconLoaded[0] = true;
            }
        });
        // Edit mode is set before the rows are bound, because the enabled checks below depend on
        // it.
        edit.setEditable(true);
        View first = row(edit, 0, EDIT);
        assertEquals("Mail", label(first, EDIT));
        assertTrue(mark(first, EDIT).isSelected());
        assertTrue(mark(first, EDIT).isEnabled());
        // In edit mode an unselected app's mark is disabled.
        View second = row(edit, 1, EDIT);
        assertFalse(mark(second, EDIT).isSelected());
        assertFalse(mark(second, EDIT).isEnabled());
        // Polls up to 50 times, sleeping 20 ms and running 10 ms of looper each round, which gives
        // the background load about a second to post its change.
        for (int i = 0; i < 50 && !iconLoaded[0]; i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertTrue(iconLoaded[0]);
        // Rebinding the first row with itself as the convert view shows that the row now has the
        // installed icon.
        assertEquals(mailIcon, ((ImageView) edit.getView(0, first, null).findViewById(R.id.edit_app_image_icon)).getDrawable());

        // The silent adapter is checked for label and selection only; it has no edit mode.
        SilentAppItem silent = new SilentAppItem("com.example.mail", "Mail");
        silent.selected = true;
        SilentAppAdapter silentAdapter = new SilentAppAdapter(app(), Arrays.asList(silent, new SilentAppItem("com.example.maps", "Maps")));
        View silentRow = row(silentAdapter, 0, SILENT);
        assertEquals("Mail", label(silentRow, SILENT));
        assertTrue(mark(silentRow, SILENT).isSelected());
        assertFalse(mark(row(silentAdapter, 1, SILENT), SILENT).isSelected());
    }
}
