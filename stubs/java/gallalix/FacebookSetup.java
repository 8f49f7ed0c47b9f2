/*
 * Stand-in for the Facebook SDK's set-up (no Facebook service here).
 */
package gallalix;

import android.content.Context;

public final class FacebookSetup {

    private FacebookSetup() {
    }

    public static void init(Context context) {
        android.util.Log.i("FacebookSetup", "init");
    }
}
