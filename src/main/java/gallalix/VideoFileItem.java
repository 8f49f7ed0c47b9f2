/*
 * Extends FileItem with two public display strings that stay null until assigned.
 */
package gallalix;

/**
 * A video file, with its name and modified time as shown.
 */
public class VideoFileItem extends FileItem {
    public String displayName;
    public String modifiedTime;
}
