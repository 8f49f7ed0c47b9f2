/*
 * Controls the floating call popup window. showCall hands a CallMessage to the handler, where
 * ShowCallRunnable shows the window and fills in the card. The window base class asks this class
 * for the view, height and position. The card view is created lazily and dropped on reset, so the
 * next show builds a fresh one. The handler is shared with the lookup task, which posts its
 * delayed result on it.
 */
package gallalix;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager;
import com.ducaller.fsdk.callmonitor.model.CallMessage;

public final class FloatWindowController extends CardWindow {
    /**
     * Created on the thread that constructs the controller, so runnables posted here run on that
     * thread's looper.
     */
    public Handler handler = new Handler();
    protected FloatPhoneViewManager.FloatPhoneView floatView;
    public Runnable retryRunnable;
    public Runnable refreshRunnable = new RefreshRunnable(this);
    /** Hides the popup; the timed popup posts it 6 s after showing. */
    public Runnable hideRunnable = this::dismiss;
    /** Data waiting to be shown in the popup; a new timed show drops it. */
    public Object pendingData;

    /**
     * Static accessor that NumberLookupTask uses to post its result onto this controller's
     * handler.
     */
    public static Handler getHandler(FloatWindowController controller) {
        return controller.handler;
    }

    @Override
    public final void updateLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.floatView.setLayoutParams(layoutParams);
    }

    public final void showCall(CallMessage callMessage) {
        // Posting makes the show run on the handler's thread rather than on the caller's.
        this.handler.post(new ShowCallRunnable(this, callMessage));

    }

    public final boolean isShowing() {
        // The popup counts as showing only when the view exists and is attached to a parent.
        return this.floatView != null && this.floatView.getParent() != null;
    }

    @Override
    protected final View getFloatView() {
        new StringBuilder("getFloatView mFloatPhoneView ").append(this.floatView).append(" mContext ").append(this.context).append(" getContext ::").append(CallerSdk.getContext());
        // Falls back to the SDK context; with neither context, no view is built and null is
        // returned.
        if (this.context == null) {
            this.context = CallerSdk.getContext();
        }
        if (this.floatView == null && this.context != null) {
            this.floatView = new FloatPhoneViewManager.FloatPhoneView(this, this.context);
        }
        return this.floatView;
    }

    @Override
    protected final View getExtraView() {
        return null;
    }

    @Override
    protected final void resetState() {
        // Dropping the view makes the next getFloatView call build a new card.
        this.floatView = null;
    }

    @Override
    protected final int getWindowHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected final int[] getWindowPositions() {
        int[] position = new int[2];
        CallCardUtils.getInstance();
        Point screenSize = ScreenUtils.getScreenSize();
        // The default position is the vertical centre, raised by 70 dp and by the status bar
        // height. For example, a 1920 px screen at density 3 with a 72 px status bar gives |960 -
        // 210 - 72| = 678.
        int y = Math.abs((screenSize.y / 2) - AppUtils.dpToPx(CallerSdk.getContext(), 70.0f) - AppUtils.getStatusBarHeight());
        // the stored position is migrated from the old preferences on first use
        if (Prefs.contains("params_y_coordinate")) {
            y = Prefs.getInt("params_y_coordinate", y);
        } else {
            SharedPreferences preferences = CallCardUtils.getPrefs();
            if (preferences != null) {
                y = preferences.getInt("params_y_coordinate", y);
                Prefs.putInt("params_y_coordinate", y);
            }
        }
        // The x slot stays 0.
        position[1] = y;
        return position;
    }
}
