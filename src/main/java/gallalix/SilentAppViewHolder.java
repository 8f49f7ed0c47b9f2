/*
 * Caches one SilentAppAdapter row's icon, label and selection views so recycled rows skip view
 * lookups.
 */
package gallalix;

import android.widget.ImageView;
import android.widget.TextView;

public class SilentAppViewHolder {
    final SilentAppAdapter adapter;
    public ImageView iconView;
    public TextView labelView;
    public ImageView editView;

    public SilentAppViewHolder(SilentAppAdapter adapter) {
        this.adapter = adapter;
    }
}
