/*
 * Stand-in for the ad SDK's stats upload service (no stats server here): each record is written
 * to the log under the tag StatsUploader and sent nowhere.
 */
package gallalix;

import android.content.Context;

import org.json.JSONStringer;

public final class StatsUploader {

    private StatsUploader() {
    }

    /** The upload key of one ad's records. */
    public static String keyForAd(long adId) {
        return "ad_" + adId;
    }

    public static void reportShow(Context context, String key, JSONStringer record) {
        android.util.Log.i("StatsUploader", "show " + key + " " + record);
    }

    public static void report(Context context, String key, JSONStringer record) {
        android.util.Log.i("StatsUploader", key + " " + record);
    }
}
