/*
 * Stand-in for the ad-unlock analytics (no analytics service here): each report is written to the
 * log under the tag AdUnlockStats and sent nowhere.
 */
package gallalix;

import android.content.Context;

public final class AdUnlockStats {

    private AdUnlockStats() {
    }

    public static void reportDialogShow(Context context, AdUnlockInfo info, String position, int source) {
        report("show", info, position + " " + source);
    }

    public static void reportAdClickPackage(Context context, AdUnlockInfo info, String pkg) {
        report("click_pkg", info, pkg);
    }

    public static void reportAdClick(Context context, AdUnlockInfo info) {
        report("click", info, "");
    }

    public static void reportClickPosition(Context context, AdUnlockInfo info, String position) {
        report("click_pos", info, position);
    }

    public static void reportClickSource(Context context, AdUnlockInfo info, int source) {
        report("click_source", info, String.valueOf(source));
    }

    public static void reportClickPositionSource(Context context, AdUnlockInfo info, String position, int source) {
        report("click_pos_source", info, position + " " + source);
    }

    private static void report(String event, AdUnlockInfo info, String value) {
        android.util.Log.i("AdUnlockStats", event + " " + info + " " + value);
    }
}
