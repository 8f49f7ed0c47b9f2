/*
 * Caches a settings row's views; which fields are filled depends on the row type, so the others
 * stay null.
 */
package gallalix;

import android.view.View;
import android.widget.TextView;

class SettingItemViewHolder {

    final SettingMenuAdapter adapter;
    TextView titleView;
    TextView subtitleView;
    TextView switchView;
    View arrowView;
    View newBadgeView;
    View rootView;

    SettingItemViewHolder(SettingMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
