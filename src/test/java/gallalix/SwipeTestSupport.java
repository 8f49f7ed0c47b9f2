/*
 * Gives the swipe tests shared access to the application, to the overlay windows held by the
 * shadow window manager, to the main looper and to the swipe_settings prefs file. Tests enable
 * swipe through it, idle the looper for a set time so posted work runs, and read the windows back
 * as a list or as a count by type.
 */
package gallalix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** Helpers for the swipe tests: the overlay windows, the main looper and the settings file. */
final class SwipeTestSupport {

    private SwipeTestSupport() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Views added through the window manager, in the order Robolectric's shadow keeps them; tests
     * index this list to find a window.
     */
    static List<View> windows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /**
     * Counts only windows of the given type, such as trigger views, and ignores other overlays.
     */
    static int windowCount(Class<?> type) {
        int count = 0;
        for (View view : windows()) {
            if (type.isInstance(view)) {
                count++;
            }
        }
        return count;
    }

    /** Runs the main looper's work due in the next millis. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Turns swipe on through the app and lets its start run. */
    static SwipeWindowManager enableSwipe() {
        // The 100 ms idle lets work posted by enable run before the window manager is returned.
        SwipeManager.getInstance().enable();
        idle(100);
        return SwipeManager.getInstance().getSwipeWindowManager();
    }

    /**
     * Writes the value by its runtime class. Anything that is not an Integer or a Boolean is cast
     * to String, and commit finishes the write before returning.
     */
    static void setting(String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                app().getSharedPreferences("swipe_settings", Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }
}
