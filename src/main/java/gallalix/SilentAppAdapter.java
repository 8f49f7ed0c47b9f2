/*
 * List adapter for app rows showing an icon, a label and a selection mark, backed by its own copy
 * of the given items. Rows reuse a cached view holder. Icons come from an AppIconLoader keyed by
 * package name and icon view, with the system default icon as the fallback.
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

public class SilentAppAdapter extends BaseAdapter {

    private List<SilentAppItem> items = new ArrayList<SilentAppItem>();
    private Context context;
    private AppIconLoader iconLoader;

    public SilentAppAdapter(Context context, List<SilentAppItem> items) {
        this.context = context;
        this.iconLoader = new AppIconLoader(this);
        if (items != null) {
            // Copied, so later changes to the caller's list don't reach the adapter; null gives an
            // empty list.
            this.items.addAll(items);
        }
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
        SilentAppViewHolder holder;
        if (convertView == null) {
            holder = new SilentAppViewHolder(this);
            // Inflated without a parent, so the layout params on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.swipe_slient_app_item_layout, null);
            holder.iconView = convertView.findViewById(R.id.slient_app_image_icon);
            holder.labelView = convertView.findViewById(R.id.slient_app_app_name);
            holder.editView = convertView.findViewById(R.id.slient_app_edit_icon);
            convertView.setTag(holder);
        } else {
            holder = (SilentAppViewHolder) convertView.getTag();
        }
        SilentAppItem item = items.get(position);
        // The mark only mirrors item.selected; nothing in this adapter changes that flag.
        holder.editView.setSelected(item.selected);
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
