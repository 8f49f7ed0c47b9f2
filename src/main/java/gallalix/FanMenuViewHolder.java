/*
 * Caches one fan menu row's icon, name and delete-icon views for reuse when the row is recycled.
 */
package gallalix;

import android.widget.ImageView;
import android.widget.TextView;

class FanMenuViewHolder {

    final FanMenuAdapter adapter;
    public ImageView iconView;
    public TextView nameView;
    public ImageView deleteView;

    FanMenuViewHolder(FanMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
