/*
 * Answers the count and the items straight from the held list and uses each position as the item
 * id, leaving getView to subclasses.
 */
package gallalix;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over the fan menu's items. It keeps the given list itself, so removals made by the
 * menu show on the next bind.
 */
public abstract class BaseMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<FanMenuItem> items;

    public BaseMenuAdapter(Context context, List<FanMenuItem> items) {
        this.context = context;
        // The list is not copied: the caller and this adapter share one list, which must not be
        // null.
        this.items = items;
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
        // Ids follow positions, so after a removal the same id names a different item.
        return position;
    }

    public Context getContext() {
        return context;
    }
}
