/*
 * List adapter for app rows with an edit icon, backed by its own copy of the given items. Rows are
 * bound through a cached view holder. Icons come from an AppIconLoader keyed by package name and
 * icon view, with the system default icon as the fallback. In edit mode, unselected rows have
 * their edit icon disabled.
 */
package gallalix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.util.ArrayList;
import java.util.List;

public class EditAppAdapter extends BaseAdapter {

    private boolean editable = false;
    private List<EditAppItem> items = new ArrayList<EditAppItem>();
    private Context context;
    private AppIconLoader iconLoader;

    public EditAppAdapter(Context context, List<EditAppItem> items) {
        this.context = context;
        this.iconLoader = new AppIconLoader(this);
        if (items != null) {
            // The list is copied, so later changes to the caller's list don't reach the adapter;
            // null gives an empty list.
            this.items.addAll(items);
        }
    }

    public void setEditable(boolean val) {
        // Only rows bound after this call see the new mode; nothing here triggers a redraw.
        this.editable = val;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditAppViewHolder holder;
        if (convertView == null) {
            holder = new EditAppViewHolder(this);
            // Inflated without a parent, so the layout params on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.swipe_edit_app_item_layout, null);
            holder.iconView = convertView.findViewById(R.id.edit_app_image_icon);
            holder.labelView = convertView.findViewById(R.id.edit_app_app_name);
            holder.editView = convertView.findViewById(R.id.edit_app_edit_icon);
            convertView.setTag(holder);
        } else {
            holder = (EditAppViewHolder) convertView.getTag();
        }
        EditAppItem item = items.get(position);
        holder.editView.setSelected(item.selected);
        // Example: editable true with an unselected item gives a disabled icon; editable false
        // leaves every icon enabled.
        holder.editView.setEnabled(item.selected || !editable);
        holder.labelView.setText(item.label);

        // Load icon
        Drawable icon = iconLoader.loadIcon(item.packageName, holder.iconView.hashCode());
        if (icon != null) {
            holder.iconView.setImageDrawable(icon);
        } else {
            holder.iconView.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        return convertView;
    }

    /**
     * 释放Icon
     */
    public void releaseIcons() {
        iconLoader.release();
    }
}
