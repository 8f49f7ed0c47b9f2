/*
 * Holds ad slot ids for four placements in an online set and an offline set, filled from a JSON
 * string or the swipe_sids.json asset. The public current fields expose the set for the current
 * mode. loadSids parses and then reapplies the mode, and setOfflineMode copies one set into the
 * current fields. Until loadSids runs, every id is 0, and the mode starts online.
 */
package gallalix;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SidsConfig {
    public static int currentBigSid;
    public static int currentWallSid;
    public static int currentColumnSid;
    public static int currentSearchSid;

    private static int onlineBigSid;
    private static int onlineWallSid;
    private static int onlineColumnSid;
    private static int onlineSearchSid;
    private static int offlineBigSid;
    private static int offlineWallSid;
    private static int offlineColumnSid;
    private static int offlineSearchSid;

    private static boolean offlineMode;

    /**
     * Set offline&online mode, switch slot on different mode.
     */
    public static void setOfflineMode(boolean enabled) {
        // Only copies ids already parsed; calling it before loadSids copies zeros.
        offlineMode = enabled;
        if (offlineMode) {
            currentBigSid = offlineBigSid;
            currentWallSid = offlineWallSid;
            currentColumnSid = offlineColumnSid;
            currentSearchSid = offlineSearchSid;
        } else {
            currentBigSid = onlineBigSid;
            currentWallSid = onlineWallSid;
            currentColumnSid = onlineColumnSid;
            currentSearchSid = onlineSearchSid;
        }
    }

    public static void loadSids(Context ctx, String json) {
        // A null or empty json argument falls back to the bundled asset.
        if (TextUtils.isEmpty(json)) {
            ByteArrayOutputStream jsonData = new ByteArrayOutputStream();
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(ctx.getAssets().open("swipe_sids.json"));
                byte[] buf = new byte[4096];
                int count;
                // read returns -1 at end of stream, which ends the loop.
                while ((count = bis.read(buf)) > 0) {
                    jsonData.write(buf, 0, count);
                }
            } catch (IOException e) {
                // If the asset can't be opened, bis is still null and the return in finally
                // discards this exception; a read failure after opening does propagate it.
                throw new IllegalArgumentException("swipe sids Json is illegal");
            } finally {
                // The asset could not be opened: leave quietly without parsing.
                if (bis == null) {
                    return;
                }
                try {
                    bis.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }

            parseSids(jsonData.toString());
        } else {
            parseSids(json);
        }

        // Reapplies the current mode so the public ids pick up the values just parsed; e.g. online
        // mode with an online big of 7 sets currentBigSid to 7.
        setOfflineMode(offlineMode);
    }

    private static void parseSids(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                throw new IllegalArgumentException("swipe sids Json cannot be null");
            }
            JSONObject rootObj = new JSONObject(json);

            // A missing "offline" or "online" object leaves that set unchanged; a present one must
            // hold all four int keys.
            JSONObject offlineSids = rootObj.optJSONObject("offline");
            if (offlineSids != null) {
                // A missing or non-numeric key throws and is rethrown as IllegalArgumentException,
                // but keys read earlier in this set stay stored.
                offlineBigSid = offlineSids.getInt("big");
                offlineWallSid = offlineSids.getInt("wall");
                offlineColumnSid = offlineSids.getInt("column");
                offlineSearchSid = offlineSids.getInt("search");
            }

            JSONObject onlineSids = rootObj.optJSONObject("online");
            if (onlineSids != null) {
                onlineBigSid = onlineSids.getInt("big");
                onlineWallSid = onlineSids.getInt("wall");
                onlineColumnSid = onlineSids.getInt("column");
                onlineSearchSid = onlineSids.getInt("search");
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("swipe sids Json params is illegal");
        }
    }

}
