/*
 * Shared steps for the card tests. It grants overlay permission so cards open in windows, lists
 * and closes those windows, and clicks, presses back or touches views. Each of those steps then
 * runs the main looper so posted work finishes before the caller asserts. It also builds the
 * PhoneNumberInfo that the tests hand to the card launcher.
 */
package gallalix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ducaller.fsdk.callmonitor.model.PhoneNumberInfo;

import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Shared steps of the card tests: overlay windows, clicks, keys and touches on them. */
final class CardTestSupport {

    private CardTestSupport() {
    }

    /** Lets the app draw over other apps, so cards open in windows instead of the activity. */
    static void allowOverlays() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Closes the card windows, as the next test's app starts without them. */
    static void closeWindows() {
        // Both managers are dismissed and the looper run, so their window removals take effect
        // before the next test.
        FullCardFloatManager.getInstance().dismiss();
        CardFloatManager.getInstance().dismiss();
        idle();
    }

    static List<View> windows() {
        WindowManager wm = (WindowManager) CallerTestSupport.app().getSystemService(Context.WINDOW_SERVICE);
        // The shadow keeps the list of views added to the WindowManager, which is what inWindow
        // searches.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    static boolean inWindow(View view) {
        // A null view counts as not in a window rather than throwing.
        return view != null && windows().contains(view);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        // Running the looper after the click lets the handler's posted work, such as closing a
        // window, finish before the caller asserts.
        root.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A number as the call handlers hand it to the cards. */
    static PhoneNumberInfo info(String number, int type) {
        PhoneNumberInfo info = new PhoneNumberInfo();
        info.queryNumber = number;
        // The "+1" prefix is why reports carry an e164 of "+1" followed by the number, such as
        // "+12125550104".
        info.phoneNumber = "+1" + number;
        info.name = "Bay Area Plumbing";
        info.label = "Service";
        info.location = "San Francisco, CA";
        info.carrier = "Example Wireless";
        info.type = type;
        return info;
    }

    /** The page that the last started chooser offers, or null. */
    static String openedPage() {
        Intent chooser = shadowOf(CallerTestSupport.app()).getNextStartedActivity();
        // Takes the next started activity off the queue and returns the data string of the intent
        // wrapped in its EXTRA_INTENT.
        return chooser == null ? null : chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString();
    }

    /** True when a text view under root shows the text. */
    static boolean shows(View root, String text) {
        // Searches depth first and matches substrings, so "4155550101  Example Wireless" is found
        // inside a longer label; the first match stops the search.
        if (root instanceof TextView) {
            return ((TextView) root).getText().toString().contains(text);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Presses and releases back on the view, as the window hands it the key. */
    static void back(View view) {
        // The window would pass both a down and an up event, so both are sent before running the
        // looper.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Touches the window's top-left corner, outside the card's content. */
    static void touchOutside(View root) {
        long now = SystemClock.uptimeMillis();
        // Presses down at (1, 1) only, with no up event, and runs the looper.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }
}
