/*
 * List adapter for video or large-file results; mode picks one of two row layouts. Rows are
 * recycled through a FileViewHolder kept as the view's tag. Each bind fills the icon, name, date,
 * size and check box from the item, and a tap on the box flips item.checked and reports it through
 * the inherited checkListener. The list is kept by reference, so changes the caller makes to it
 * show after a data-set change notification.
 */
package gallalix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.util.List;

public class FileListAdapter extends BaseListAdapter {
    private List<FileItem> items;
    /**
     * The value 1 selects the video row layout; any other value selects the large-file layout.
     */
    private int mode;

    public FileListAdapter(Context context, List<FileItem> items, int mode) {
        super(context);
        this.items = items;
        this.mode = mode;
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
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        FileViewHolder holder;
        if (convertView == null) {
            holder = new FileViewHolder();
            View inflate;
            // The layout is chosen only when a row is inflated. Recycled rows keep the layout they
            // were built with, which matches because mode never changes after construction.
            if (mode == 1) {
                inflate = View.inflate(context, R.layout.video_file_item, null);
            } else {
                inflate = View.inflate(context, R.layout.large_file_item, null);
            }
            holder.icon = inflate.findViewById(R.id.trash_result_file_icon);
            holder.name = inflate.findViewById(R.id.trash_result_file_name);
            holder.updateTime = inflate.findViewById(R.id.trash_result_file_updatetime);
            holder.size = inflate.findViewById(R.id.trash_result_file_size);
            holder.checkBox = inflate.findViewById(R.id.trash_result_file_isdelete);
            inflate.setTag(holder);
            convertView = inflate;
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        final FileItem item = items.get(i);
        // A VideoFileItem gets a thumbnail loaded from its file path and its preformatted time. A
        // LargeFileItem gets its lastModified formatted by DateLabelFormatter. Other item types
        // get only the check box and the size set.
        if (item instanceof VideoFileItem) {
            imageLoader.displayImage("file://" + item.path, holder.icon);
            holder.updateTime.setText(((VideoFileItem) item).modifiedTime);
            holder.name.setText(((VideoFileItem) item).displayName);
        } else if (item instanceof LargeFileItem) {
            holder.name.setText(((LargeFileItem) item).fileName);
            holder.updateTime.setText(DateLabelFormatter.formatDate(((LargeFileItem) item).lastModified));
        }
        holder.checkBox.setChecked(item.checked);
        // A new listener is attached on every bind and captures this row's position and item, so a
        // recycled view never reports the item it showed before.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is stored on the item rather than the view, so it survives
                // recycling and is restored by setChecked on the next bind.
                item.checked = !item.checked;
                if (checkListener != null) {
                    checkListener.onItemChecked(i, item);
                }
            }
        });
        holder.size.setText(SizeFormatter.formatSize(item.size));
        return convertView;
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.video_default;
    }

}
