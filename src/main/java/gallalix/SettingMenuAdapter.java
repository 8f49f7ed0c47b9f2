/*
 * List adapter for the settings menu, backed by its own copy of the items, with four row layouts
 * chosen by each item's type. Type 1 rows show only a title, type 2 a switch and subtitle, type 3
 * a switch tied to the global smart-settings switch, and type 0 a subtitle, an arrow and a new
 * badge. Each bind attaches a SettingItemClickListener. That listener gets the row position and
 * the title's enabled state, and reads this adapter's context, items and listener.
 */
package gallalix;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.util.ArrayList;
import java.util.List;

public class SettingMenuAdapter extends BaseAdapter {

    List<SettingItem> items = new ArrayList<SettingItem>();
    Context context;
    SettingItemListener listener;

    public SettingMenuAdapter(Context ctx, List<SettingItem> items, SettingItemListener listener) {
        this.context = ctx;
        // items must not be null; the list is copied, so later changes to it don't reach the menu.
        this.items.addAll(items);
        this.listener = listener;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView hands back a convertView of this same type, so a recycled holder already has
        // the views this type needs.
        final int type = getItemViewType(position);
        SettingItemViewHolder holder;
        if (convertView == null) {
            holder = new SettingItemViewHolder(this);
            View itemView = null;
            if (type == 1) {
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.setting_menu_indicator_item_layout, parent, false);
            } else if (type == 2) {
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.setting_menu_ctrl_item_layout, parent, false);
                holder.switchView = itemView.findViewById(R.id.setting_menu_switch_icon);
                holder.subtitleView = itemView.findViewById(R.id.setting_menu_item_second_title);
            } else if (type == 3) {
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.setting_menu_switch_item_layout, parent, false);
                holder.switchView = itemView.findViewById(R.id.setting_menu_switch_icon);
            } else {
                // Any type other than 1, 2 or 3 inflates this layout, but only type 0 is bound
                // below.
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.setting_menu_item_layout, parent, false);
                holder.subtitleView = itemView.findViewById(R.id.setting_menu_item_second_title);
                holder.arrowView = itemView.findViewById(R.id.setting_menu_item_arrow);
                holder.newBadgeView = itemView.findViewById(R.id.setting_menu_item_new);
            }

            // rootView is the whole row, so the click listener and backgrounds cover all of it.
            holder.rootView = itemView;
            holder.titleView = itemView.findViewById(R.id.setting_menu_item_title);
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (SettingItemViewHolder) convertView.getTag();
        }

        SettingItem item = items.get(position);
        boolean enabled = item.isEnabled();

        //设置视图的布局状态值
        if (type == 2) {
            holder.switchView.setBackgroundResource(enabled
                    ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
            // Type 2 rows stay clickable whatever the item's state; only the switch image shows
            // it.
            holder.rootView.setEnabled(true);
            holder.subtitleView.setText(item.getSubtitle());
        } else if (type == 3) {
            // The global switch chooses between normal and greyed switch images, and the title's
            // enabled state follows it rather than the item.
            boolean switchEnable = SmartSettingsManager.getInstance().isSwitchEnabled();
            if (switchEnable) {
                holder.switchView.setBackgroundResource(enabled
                        ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
            } else {
                holder.switchView.setBackgroundResource(enabled
                        ? R.drawable.setting_switch_btn_on_disable : R.drawable.setting_switch_btn_off_disable);
            }

            holder.titleView.setEnabled(switchEnable);

            holder.rootView.setBackgroundResource(
                    enabled ? R.drawable.setting_list_item_bg
                            : R.drawable.duswipe_setting_list_normal_bg);

        } else if (type == 0) {
            //非开关，用于状态提示文字及箭头
            String subtitle = item.getSubtitle();
            // Example: an empty or null subtitle hides the view with GONE, so the title takes its
            // space.
            holder.subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            holder.subtitleView.setText(subtitle);
            holder.titleView.setEnabled(enabled);
            holder.subtitleView.setEnabled(enabled);
            holder.arrowView.setEnabled(enabled);
            holder.rootView.setBackgroundResource(
                    enabled ? R.drawable.setting_list_item_bg
                            : R.drawable.duswipe_setting_list_normal_bg);

            // The badge shows only when the item is both enabled and new; e.g. a disabled new item
            // hides it.
            holder.newBadgeView.setVisibility(!enabled || !item.isNew()
                    ? View.GONE : View.VISIBLE);
        }

        holder.titleView.setText(item.getTitle());
        //构造设置项目的监听器，其中包含了每类子项上实现的功能方法
        holder.rootView.setOnClickListener(new SettingItemClickListener(
                this, holder.titleView.isEnabled(), position));
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Every item type must be in 0 to 3, since ListView requires view types below this count.
        return 4;
    }

}
