/*
 * Mutable row data for EditAppAdapter: package, label and selection, initially unselected.
 */
package gallalix;

public class EditAppItem {
    public String packageName;
    public boolean selected;
    public String label;

    public EditAppItem(String pkgName, String appName) {
        this.packageName = pkgName;
        this.label = appName;
    }
}
