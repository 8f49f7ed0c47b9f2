/*
 * Adapter for a three-column grid of images with square cells. The constructor computes the cell
 * side once from the screen width; each bind sizes the image and its mask to that side and loads
 * the file. A tap on the image reports its position and path to OnImageClickListener. A tap on the
 * select mask flips item.checked, notifies checkListener and redraws that cell's selection at
 * once.
 */
package gallalix;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cleanmaster.trashcleaner.rambooster.R;

import java.util.List;

public class ImageGridAdapter extends BaseListAdapter {
    private List<ImageItem> items;
    private int screenWidth;
    private int itemSide;
    /**
     * This must be set before a user taps an image with a non-empty path, because the click
     * handler calls it without a null check.
     */
    OnImageClickListener listener;

    public ImageGridAdapter(Context context, List<ImageItem> items) {
        super(context);
        this.items = items;
        computeItemSize();
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.image_default;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ImageGridHolder holder;
        if (view == null) {
            holder = new ImageGridHolder(this);
            view = View.inflate(context, R.layout.item_image_grid, null);
            holder.image = view.findViewById(R.id.image);
            holder.selectIcon = view.findViewById(R.id.isselected);
            holder.mask = view.findViewById(R.id.mask);
            holder.selectMask = view.findViewById(R.id.selectmask);
            view.setTag(holder);
        } else {
            holder = (ImageGridHolder) view.getTag();
        }
        // The image's own params object is resized and then shared with the mask, so the overlay
        // always has the same size as the image.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        lp.width = itemSide;
        lp.height = itemSide;
        holder.image.setLayoutParams(lp);
        holder.mask.setLayoutParams(lp);
        final ImageItem item = items.get(i);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images with an empty path ignore taps.
                if (!TextUtils.isEmpty(item.imagePath)) {
                    listener.onImageClick(i, item.imagePath);
                }
            }
        });
        imageLoader.displayImage("file://" + item.imagePath, holder.image, displayOptions);
        updateSelection(holder, item);
        holder.selectMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.checked = !item.checked;
                if (checkListener != null) {
                    checkListener.onItemChecked(i, item);
                }
                // Redraws right away instead of waiting for notifyDataSetChanged, so only this
                // cell changes.
                updateSelection(holder, item);
            }
        });
        return view;
    }

    /**
     * The select icon and mask follow item.checked. INVISIBLE keeps the mask's space in the layout
     * while hiding it.
     */
    final void updateSelection(ImageGridHolder holder, ImageItem item) {
        if (item.checked) {
            holder.selectIcon.setImageResource(R.drawable.trash_select);
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setImageResource(R.drawable.trash_unselect);
            holder.mask.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Three cells fit between two outer margins and two gaps. For example, with width 1080, margin
     * 24 and spacing 12: 1080-48 = 1032, 1032-24 = 1008, and 1008/3 = 336. Any remainder is
     * dropped by integer division.
     */
    private void computeItemSize() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        itemSide = screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.trash_clean_image_grid_margin) * 2;
        itemSide -= context.getResources().getDimensionPixelOffset(R.dimen.trash_clean_image_grid_horizontal_spacing) * 2;
        itemSide /= 3;
    }
}
