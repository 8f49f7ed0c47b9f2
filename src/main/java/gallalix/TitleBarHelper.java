/*
 * Binds a title text and a back action to a TextView in an activity. attach only finds the view;
 * apply must be called for the text and the click to take effect, and it returns the helper so
 * calls can be chained.
 */
package gallalix;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * A screen's title bar: shows the title, and a tap on it goes back.
 */
public final class TitleBarHelper {

    /** What the title bar's back action does. */
    public interface OnBackListener {
        void onBack();
    }

    private final TextView titleView;
    private final int titleRes;
    private final OnBackListener listener;

    private TitleBarHelper(TextView titleView, int titleRes, OnBackListener listener) {
        this.titleView = titleView;
        this.titleRes = titleRes;
        this.listener = listener;
    }

    public static TitleBarHelper attach(Activity activity, int id, int titleRes, OnBackListener listener) {
        // The id must name a TextView in the activity's current layout, or apply fails.
        return new TitleBarHelper(activity.findViewById(id), titleRes, listener);
    }

    public TitleBarHelper apply() {
        titleView.setText(titleRes);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole title view is the tap target; it does not have a separate back button.
                listener.onBack();
            }
        });
        return this;
    }
}
