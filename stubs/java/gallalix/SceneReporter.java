/*
 * Stand-in for the recommend dialogs' analytics (no analytics service here): each report is
 * written to the log under the tag SceneReporter and sent nowhere.
 */
package gallalix;

import android.content.Context;

public final class SceneReporter {

    private SceneReporter() {
    }

    public static void reportShow(Context context, String pkg, String entry) {
        android.util.Log.i("SceneReporter", "show " + pkg + " " + entry);
    }

    public static void reportClick(Context context, String pkg, String entry) {
        android.util.Log.i("SceneReporter", "click " + pkg + " " + entry);
    }

    public static void reportInstall(Context context, String pkg, String entry) {
        android.util.Log.i("SceneReporter", "install " + pkg + " " + entry);
    }
}
