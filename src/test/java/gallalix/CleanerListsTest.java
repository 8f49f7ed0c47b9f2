/*
 * Exercises the cleaner's three list adapters by building rows with getView and reading the views
 * they return. Image files are written into the app cache, and awaitBitmap pumps the main looper
 * until the asynchronous loader swaps out the placeholder. The checkedPosition and checkedItem
 * fields are filled by the listener that listen installs on an adapter, so a test can see which
 * row a click reported. JUnit makes a new instance per test, so these fields start at -1 and null
 * every time.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleanmaster.trashcleaner.rambooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanerListsTest {
    /**
     * The Robolectric application, used as the adapters' context and as the owner of the cache dir
     * where test files go.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * -1 until an adapter's check listener fires. A real callback always reports a position of
     * zero or more.
     */
    private int checkedPosition = -1;
    /**
     * Stays null until the listener runs, which lets a test prove that building a row did not
     * report a check.
     */
    private FileItem checkedItem;

    /**
     * Writes the bytes to a file of that name in the cache dir and returns it. A file with the
     * same name is overwritten, and try-with-resources closes the stream even when the write
     * fails.
     */
    private File file(String name, byte[] data) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * Decodes the inline Base64 PNG with flag 0 (Base64.DEFAULT) and stores it under the given
     * name. The assertions below expect it to decode as a bitmap one pixel wide.
     */
    private File image(String name) throws Exception {
        return file(name, Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
    }

    /** The image the view shows once its load replaced the placeholder. */
    private static Drawable awaitBitmap(ImageView view) throws InterruptedException {
        // The drawable in place when the call starts counts as the placeholder, so this must run
        // before the load can finish.
        Drawable placeholder = view.getDrawable();
        // Tries at most 300 times, sleeping 10 ms each time, which is about three seconds. On
        // timeout it returns the placeholder it still has, and the caller's cast or assertion then
        // fails.
        for (int i = 0; i < 300 && view.getDrawable() == placeholder; i++) {
            Thread.sleep(10);
            // Loads finish by posting to the main looper, so the view changes only after that
            // queue is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    /**
     * Installs a listener on the adapter that records each check callback's position and item in
     * this test's fields.
     */
    private void listen(BaseListAdapter adapter) {
        adapter.checkListener = (position, item) -> {
            checkedPosition = position;
            checkedItem = item;
        };
    }

    @Test
    public void bucketRowShowsNameCountAndCover() throws Exception {
        ImageBucket bucket = new ImageBucket();
        bucket.name = "Camera";
        bucket.count = 12;
        ImageItem cover = new ImageItem();
        cover.imagePath = image("cover.png").getPath();
        bucket.images = Collections.singletonList(cover);
        // The adapter takes the bucket as a FileItem in a mutable list. Row 0 is therefore this
        // bucket.
        ImageBucketAdapter adapter = new ImageBucketAdapter(app, new ArrayList<FileItem>(Arrays.asList(bucket)));

        View row = adapter.getView(0, null, null);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.count)).getText().toString());
        // Before the load completes, the image view shows the image_default resource.
        assertEquals(R.drawable.image_default, shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        // The cover is the bucket's first image. Its decoded bitmap is one pixel wide, which
        // matches the file written above.
        Drawable loaded = awaitBitmap((ImageView) row.findViewById(R.id.image));
        assertEquals(1, ((BitmapDrawable) loaded).getBitmap().getWidth());
    }

    @Test
    public void gridCellChecksItsImageThroughTheMask() throws Exception {
        ImageItem item = new ImageItem();
        item.imagePath = image("a.png").getPath();
        ImageGridAdapter adapter = new ImageGridAdapter(app, Collections.singletonList(item));
        listen(adapter);
        final String[] clicked = new String[1];
        // Joins the reported position and path into one string so a single assertion checks both
        // values.
        adapter.setOnImageClickListener((position, path) -> clicked[0] = position + " " + path);

        View cell = adapter.getView(0, null, null);
        ImageView image = cell.findViewById(R.id.image);
        ImageView mask = cell.findViewById(R.id.mask);
        ImageView selectIcon = cell.findViewById(R.id.isselected);
        int margin = app.getResources().getDimensionPixelOffset(R.dimen.trash_clean_image_grid_margin);
        int spacing = app.getResources().getDimensionPixelOffset(R.dimen.trash_clean_image_grid_horizontal_spacing);
        // Three columns share the screen width less two outer margins and two gaps. Integer
        // division rounds down, so a 1080 px screen with 16 px margins and 8 px spacing gives
        // (1080-32-16)/3 = 344.
        int side = (app.getResources().getDisplayMetrics().widthPixels - 2 * margin - 2 * spacing) / 3;
        assertEquals(side, image.getLayoutParams().width);
        // The mask gets the very same LayoutParams object as the image, so it covers exactly the
        // same square.
        assertSame(image.getLayoutParams(), mask.getLayoutParams());
        assertEquals(View.INVISIBLE, mask.getVisibility());
        assertEquals(R.drawable.trash_unselect, shadowOf(selectIcon.getDrawable()).getCreatedFromResId());
        assertTrue(awaitBitmap(image) instanceof BitmapDrawable);

        // The click goes to the selectmask view, not the image. It sets item.checked, shows the
        // mask and swaps the icon to trash_select.
        cell.findViewById(R.id.selectmask).performClick();
        assertTrue(item.checked);
        assertEquals(0, checkedPosition);
        assertSame(item, checkedItem);
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals(R.drawable.trash_select, shadowOf(selectIcon.getDrawable()).getCreatedFromResId());

        // A click on the image itself goes to the image click listener rather than toggling the
        // check.
        image.performClick();
        assertEquals("0 " + item.imagePath, clicked[0]);
    }

    @Test
    public void fileRowsShowVideoAndLargeFiles() throws Exception {
        VideoFileItem video = new VideoFileItem();
        // The file holds text rather than video data, so the thumbnail can only come from the
        // frame registered below.
        video.path = file("clip.mp4", "no image".getBytes("UTF-8")).getPath();
        video.displayName = "clip.mp4";
        video.modifiedTime = "Jan 2";
        // 1536 KiB is 1572864 bytes. Dividing by 1024 twice gives 1.5, shown as "1.5 MB".
        video.size = 1536 * 1024;
        Bitmap frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // ShadowMediaMetadataRetriever returns this 8x6 frame for the path at time 0, so the
        // thumbnail can be compared pixel for pixel.
        ShadowMediaMetadataRetriever.addFrame(video.path, 0, frame);
        LargeFileItem large = new LargeFileItem();
        large.fileName = "backup.zip";
        // Noon of Feb 5, 1971 (UTC), the same day in any time zone
        large.lastModified = 86400000L * 400 + 43200000L;
        // The 3L makes the product a long. In int arithmetic 3*1024^3 = 3221225472 would overflow
        // past 2147483647. The size is shown as "3.0 GB".
        large.size = 3L * 1024 * 1024 * 1024;
        large.checked = true;

        // Mode 1 binds video items. Mode 2 below binds large-file items to the same row ids.
        FileListAdapter videos = new FileListAdapter(app, Collections.<FileItem>singletonList(video), 1);
        View row = videos.getView(0, null, null);
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.trash_result_file_name)).getText().toString());
        assertEquals("Jan 2", ((TextView) row.findViewById(R.id.trash_result_file_updatetime)).getText().toString());
        assertEquals("1.5 MB", ((TextView) row.findViewById(R.id.trash_result_file_size)).getText().toString());
        Bitmap thumbnail = ((BitmapDrawable) awaitBitmap((ImageView) row.findViewById(R.id.trash_result_file_icon))).getBitmap();
        assertEquals(8, thumbnail.getWidth());
        assertTrue(frame.sameAs(thumbnail));

        List<FileItem> items = Collections.<FileItem>singletonList(large);
        FileListAdapter larges = new FileListAdapter(app, items, 2);
        listen(larges);
        row = larges.getView(0, null, null);
        assertEquals("backup.zip", ((TextView) row.findViewById(R.id.trash_result_file_name)).getText().toString());
        // A date in the current month is shown without its year.
        String updated = Calendar.getInstance().get(Calendar.MONTH) == Calendar.FEBRUARY ? "Feb, 5" : "Feb, 5, 1971";
        assertEquals(updated, ((TextView) row.findViewById(R.id.trash_result_file_updatetime)).getText().toString());
        assertEquals("3.0 GB", ((TextView) row.findViewById(R.id.trash_result_file_size)).getText().toString());
        CheckBox box = row.findViewById(R.id.trash_result_file_isdelete);
        assertTrue(box.isChecked());
        // Binding a row whose item is already checked only sets the box; it does not fire the
        // check listener.
        assertNull(checkedItem);
        // The click turns the item and box off together and then reports the item to the listener.
        box.performClick();
        assertEquals(false, large.checked);
        assertEquals(false, box.isChecked());
        assertSame(large, checkedItem);
    }
}
