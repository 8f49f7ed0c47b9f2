/*
 * Data holder that adds the image's file path to FileItem.
 */
package gallalix;

/**
 * An image in an image grid.
 */
public class ImageItem extends FileItem {
    public String imagePath;
}
