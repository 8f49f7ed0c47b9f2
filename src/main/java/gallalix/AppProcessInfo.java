/*
 * An immutable pair of a process uid and a package name.
 */
package gallalix;

/**
 * A running app: its uid and package.
 */
public class AppProcessInfo {
    public final int uid;
    public final String packageName;

    public AppProcessInfo(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }
}
