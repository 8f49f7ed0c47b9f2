/*
 * Listener for ImageLoader.loadImage. That method calls onLoadStarted first and later either
 * onLoadComplete or onLoadFailed, with a null view in every call.
 */
package gallalix;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told, on the main thread, how ImageLoader's load of an image URI goes. The view is the
 * one the image was loaded for, or null.
 */
public interface ImageLoadCallback {
    void onLoadStarted(String uri, View view);

    void onLoadFailed(String uri, View view, ImageLoadFailure failure);

    void onLoadComplete(String uri, View view, Bitmap bitmap);

    void onLoadCancelled(String uri, View view);
}
