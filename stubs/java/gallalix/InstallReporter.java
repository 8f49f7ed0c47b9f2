/*
 * Stand-in for the install report service (no server here): the report is written to the log
 * under the tag InstallReporter and sent nowhere.
 */
package gallalix;

public final class InstallReporter {

    private InstallReporter() {
    }

    public static void report() {
        android.util.Log.i("InstallReporter", "install");
    }
}
