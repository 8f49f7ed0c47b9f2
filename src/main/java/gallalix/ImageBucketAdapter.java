/*
 * Adapter for image buckets: each row shows the bucket's image count, its name, and its first
 * image as the cover. Rows are recycled through an ImageBucketHolder kept as the tag. setBuckets
 * replaces the list and asks the view to rebind.
 */
package gallalix;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.util.List;

public class ImageBucketAdapter extends BaseListAdapter {
    private List<FileItem> buckets;

    public ImageBucketAdapter(Context context, List<FileItem> buckets) {
        super(context);
        this.buckets = buckets;
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.image_default;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageBucketHolder holder;
        if (convertView == null) {
            holder = new ImageBucketHolder();
            convertView = View.inflate(context, R.layout.item_image_bucket, null);
            holder.image = convertView.findViewById(R.id.image);
            holder.name = convertView.findViewById(R.id.name);
            holder.count = convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ImageBucketHolder) convertView.getTag();
        }
        // The list is typed as FileItem, but every entry must be an ImageBucket or this cast
        // throws ClassCastException.
        ImageBucket bucket = (ImageBucket) buckets.get(position);
        holder.count.setText(bucket.count + "");
        holder.name.setText(bucket.name);
        // The first image is the cover, so each bucket needs at least one image or get(0) throws
        // IndexOutOfBoundsException.
        String path = bucket.images.get(0).imagePath;
        // An empty path skips the load, so a recycled row keeps the image it last showed.
        if (!TextUtils.isEmpty(path)) {
            imageLoader.displayImage("file://" + path, holder.image, displayOptions);
        }
        return convertView;
    }

    public void setBuckets(List<FileItem> buckets) {
        this.buckets = buckets;
        // Tells the view to query the count again and rebind the visible rows with the new list.
        notifyDataSetChanged();
    }
}
