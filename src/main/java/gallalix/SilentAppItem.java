/*
 * Mutable row data for SilentAppAdapter: package, label and selection, initially unselected.
 */
package gallalix;

public class SilentAppItem {
    public String packageName;
    public boolean selected;
    public String label;

    public SilentAppItem(String pkgName, String appName) {
        this.packageName = pkgName;
        this.label = appName;
    }
}
