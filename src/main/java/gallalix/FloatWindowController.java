package gallalix;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.ducaller.fsdk.callmonitor.component.FloatPhoneViewManager$FloatPhoneView;
import com.ducaller.fsdk.callmonitor.model.CallMessage;

public final class FloatWindowController extends CardWindow {
    public Handler handler = new Handler();
    protected FloatPhoneViewManager$FloatPhoneView floatView;
    public Runnable retryRunnable;
    public Runnable refreshRunnable = new RefreshRunnable(this);

    public static Handler getHandler(FloatWindowController controller) {
        return controller.handler;
    }

    @Override
    public final void updateLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.floatView.setLayoutParams(layoutParams);
    }

    public final void showCall(CallMessage callMessage) {
        this.handler.post(new ShowCallRunnable(this, callMessage));

    }

    public final boolean isShowing() {
        return this.floatView != null && this.floatView.getParent() != null;
    }

    @Override
    protected final View createView() {
        new StringBuilder("getFloatView mFloatPhoneView ").append(this.floatView).append(" mContext ").append(this.context).append(" getContext ::").append(CallerIdSdk.getContext());
        if (this.context == null) {
            this.context = CallerIdSdk.getContext();
        }
        if (this.floatView == null && this.context != null) {
            this.floatView = new FloatPhoneViewManager$FloatPhoneView(this, this.context);
        }
        return this.floatView;
    }

    @Override
    protected final View createExtraView() {
        return null;
    }

    @Override
    protected final void releaseView() {
        this.floatView = null;
    }

    @Override
    protected final int getWindowType() {
        return -2;
    }

    @Override
    protected final int[] getPosition() {
        int[] position = new int[2];
        CallCardUtils.getInstance();
        Point screenSize = ScreenUtils.getScreenSize();
        int y = Math.abs((screenSize.y / 2) - AppUtils.dpToPx(CallerIdSdk.getContext(), 70.0f) - AppUtils.getStatusBarHeight());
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
        position[1] = y;
        return position;
    }
}
