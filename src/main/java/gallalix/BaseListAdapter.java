/*
 * Builds the shared ImageLoader handle and the display options once, in the constructor. The
 * options show the subclass's placeholder while a thumbnail loads. checkListener is the hook that
 * rows use to report a checked or unchecked item.
 */
package gallalix;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * The cleaner lists' adapter base: the image loader that shows thumbnails with the adapter's
 * placeholder, and the listener told when a row's item is checked or unchecked.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    /** Told the position and item whose checked state a row flipped. */
    public interface OnItemCheckListener {
        void onItemChecked(int position, FileItem item);
    }

    protected final Context context;
    protected final ImageLoader imageLoader;
    protected final DisplayOptions displayOptions;
    /**
     * May be null, since nothing in this class sets it.
     */
    protected OnItemCheckListener checkListener;

    public BaseListAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // getPlaceholderResId runs inside this constructor, before the subclass's own fields are
        // set, so it must return a value that depends on none of them.
        displayOptions = new DisplayOptionsBuilder().imageOnLoading(getPlaceholderResId()).build();
    }

    /** Shown while a thumbnail loads. */
    protected abstract int getPlaceholderResId();
}
