/*
 * Adds and removes the subclass's float and extra views in a phone-type overlay window through
 * WindowManager. showWindow fills in the context from CallerSdk and the window service when they
 * are missing, and adds the float view at the subclass's position. dismiss removes both views,
 * updates the flags and calls resetState. A view is added only when it has no parent and removed
 * only when it has one, so repeated calls do nothing more. After showWindow, shown and isShowing
 * are true and released is false; dismiss sets them the other way.
 */
package gallalix;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Base of the caller-ID float windows: shows the subclass's float view (and extra view) in an
 * overlay window and removes them again. Window work runs on the main thread.
 */
public abstract class CardWindow {
    public static final String TAG = "CardWindow";
    /**
     * One main-looper handler shared by every window; post and keyTarget both use it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context context;
    public WindowManager windowManager;
    public boolean shown;
    public boolean isShowing;
    public boolean released;
    /** Receives the key-event receiver's work. */
    public final Handler keyTarget = MAIN;

    protected abstract View getFloatView();

    protected abstract View getExtraView();

    /** Drops the views after the window is dismissed. */
    protected abstract void resetState();

    /** x and y of the float view, or null for the top-left corner. */
    protected abstract int[] getWindowPositions();

    public View getCardView() {
        return null;
    }

    /** The float window's height: MATCH_PARENT, or WRAP_CONTENT for a popup that takes no keys. */
    protected int getWindowHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void updateLayoutParams(WindowManager.LayoutParams layoutParams) {
    }

    private static WindowManager.LayoutParams layoutParams(int height) {
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window's bounds pass to the windows behind
        // it.
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (height == WindowManager.LayoutParams.WRAP_CONTENT) {
            // A wrap-content window also takes no focus, so key events keep going to the window
            // beneath it.
            flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                height, WindowManager.LayoutParams.TYPE_PHONE, flags, PixelFormat.TRANSLUCENT);
        // TOP | START makes params.x and params.y offsets from the top-left corner.
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    /** Adds the float view to the window; 1, the only mode used, shows it at its position. */
    public final void showWindow(int mode) {
        // A context set by the subclass is kept; otherwise CallerSdk's is used. With neither,
        // nothing is shown and the flags stay as they were.
        if (context == null) {
            context = CallerSdk.getContext();
        }
        if (context == null) {
            return;
        }
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        View view = getFloatView();
        // An already attached view is not added again, but the flags below are still set.
        if (view != null && view.getParent() == null) {
            WindowManager.LayoutParams params = layoutParams(getWindowHeight());
            int[] position = getWindowPositions();
            if (position != null) {
                params.x = position[0];
                params.y = position[1];
            }
            // Runs after the defaults and the position are applied, so a subclass can override any
            // of them.
            updateLayoutParams(params);
            windowManager.addView(view, params);
        }
        shown = true;
        isShowing = true;
        released = false;
    }

    public final void addExtraView() {
        View view = getExtraView();
        if (windowManager != null && view != null && view.getParent() == null) {
            windowManager.addView(view, layoutParams(WindowManager.LayoutParams.MATCH_PARENT));
        }
    }

    public final void removeExtraView() {
        remove(getExtraView());
    }

    /** Removes the float and extra views, then lets the subclass drop them. */
    public final void dismiss() {
        remove(getFloatView());
        remove(getExtraView());
        shown = false;
        isShowing = false;
        released = true;
        // Called after the removals, so the subclass drops views that are already out of the
        // window.
        resetState();
    }

    /** Removes the visible float view and runs the task that shows its replacement. */
    public final void replaceCard(Runnable task) {
        remove(getFloatView());
        // The task is posted rather than run, so it runs on the main thread after the current
        // message, once the old view is gone.
        post(task);
    }

    public final void post(Runnable task) {
        MAIN.post(task);
    }

    private void remove(View view) {
        // removeViewImmediate removes the view at once instead of on a later frame. A view with no
        // parent is skipped, so dismissing twice does nothing more.
        if (windowManager != null && view != null && view.getParent() != null) {
            windowManager.removeViewImmediate(view);
        }
    }
}
