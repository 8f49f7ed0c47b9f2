/*
 * Binds fan menu items into rows with an icon, a label and a delete icon, on top of
 * BaseMenuAdapter's item list. Whether delete icons show is asked of the DeleteListener at bind
 * time. A tap on one reports a statistic and passes the row position to that listener.
 */
package gallalix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.util.ArrayList;
import java.util.List;

public class FanMenuAdapter extends BaseMenuAdapter {

    private List<String> names = new ArrayList<String>();
    DeleteListener listener;
    private Context context;

    public FanMenuAdapter(Context context, List<FanMenuItem> items) {
        super(context, items);
        // items must not be null; each key's string form is collected in item order.
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i).getKey().toString());
        }
        this.context = context;
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public DeleteListener getListener() {
        return listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A position at or past the count binds nothing and returns the given convertView, which
        // may be null.
        if (position < getCount()) {
            FanMenuViewHolder holder;
            if (convertView == null) {

                holder = new FanMenuViewHolder(this);
                convertView = View.inflate(context, R.layout.fan_menu_item_layout, null);
                holder.iconView = convertView.findViewById(R.id.image_icon);
                holder.nameView = convertView.findViewById(R.id.app_name);
                holder.deleteView = convertView.findViewById(R.id.del_icon);
                convertView.setTag(holder);
            } else {
                holder = (FanMenuViewHolder) convertView.getTag();
            }
            FanMenuItem item = (FanMenuItem) getItem(position);
            holder.iconView.setImageDrawable(item.getIcon());
            holder.nameView.setText(item.getLabel());

            if (listener != null && listener.isDeleteEnabled()) {
                // Fixed items never show the delete icon; INVISIBLE keeps its space so the row
                // layout doesn't shift.
                holder.deleteView.setVisibility(item.isFixed() ? View.INVISIBLE : View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.INVISIBLE);
            }
            // Clears any rotation left on a recycled row view.
            convertView.setRotation(0);

            // A new listener is set on each bind and captures this row's position, so a recycled
            // view always deletes the row it currently shows.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        FanMenuItem item = (FanMenuItem) getItem(position);
                        item.getKey();
                        Statistics.report(getContext(), "ds_sbsdi", "ds_sbsdio");
                        listener.onItemDelete(position);
                    }
                }
            });
        }
        return convertView;
    }
}
