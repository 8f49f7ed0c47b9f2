/*
 * Data holder that adds a file name and a modification time to FileItem.
 */
package gallalix;

/**
 * A large file, with its name and its last-modified time in milliseconds.
 */
public class LargeFileItem extends FileItem {
    public String fileName;
    public long lastModified;
}
