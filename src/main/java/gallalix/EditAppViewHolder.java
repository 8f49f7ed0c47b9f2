/*
 * Caches one EditAppAdapter row's icon, label and edit-icon views so recycled rows skip
 * findViewById.
 */
package gallalix;

import android.widget.ImageView;
import android.widget.TextView;

public class EditAppViewHolder {
    final EditAppAdapter adapter;
    public ImageView iconView;
    public TextView labelView;
    public ImageView editView;

    public EditAppViewHolder(EditAppAdapter adapter) {
        this.adapter = adapter;
    }
}
