/*
 * Caches one grid cell's views; owner is the adapter that created the cell.
 */
package gallalix;

import android.widget.ImageView;

class ImageGridHolder {
    final ImageGridAdapter owner;

    ImageGridHolder(ImageGridAdapter owner) {
        this.owner = owner;
    }

    ImageView image, selectIcon, mask, selectMask;
}
