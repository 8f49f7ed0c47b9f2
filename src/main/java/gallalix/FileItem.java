/*
 * A mutable holder for one cleaner-list row.
 */
package gallalix;

/**
 * A file in a cleaner list, and whether it is checked for deletion.
 */
public class FileItem {
    public String path;
    public long size;
    public boolean checked;
}
