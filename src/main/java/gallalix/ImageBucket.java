/*
 * Plain data holder with public mutable fields. Nothing here keeps count equal to the size of
 * images.
 */
package gallalix;

import java.util.List;

/**
 * A folder of images: its name, its image count and its images, the first one its cover.
 */
public class ImageBucket extends FileItem {
    public String name;
    public int count;
    public List<ImageItem> images;
}
