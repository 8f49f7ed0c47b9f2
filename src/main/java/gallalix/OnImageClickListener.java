/*
 * Is told the position and file path of an image tapped in ImageGridAdapter.
 */
package gallalix;

public interface OnImageClickListener {
    void onImageClick(int position, String path);
}
