/*
 * Caches a bucket row's views so ImageBucketAdapter can bind recycled rows without lookups.
 */
package gallalix;

import android.widget.ImageView;
import android.widget.TextView;

class ImageBucketHolder {
    ImageView image;
    TextView name, count;
}
