/*
 * Moves a reflux config between a JSON object and fields. fromJson reads the record's config
 * object, with defaults for missing keys. toJson writes the fields back under the same key names,
 * so the named fields survive a round trip through ConfigStore. counts maps count keys such as
 * those in ConfigKeys to their numbers.
 */
package gallalix;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One app's reflux config: its priority (the lowest wins), limits, counts and the app it
 * recommends. A priority of Integer.MAX_VALUE means none was read.
 */
public class ConfigEntry {
    public String pkgName;
    /**
     * Kept when json is null or lacks "priority", so an unread entry loses to any config that
     * carries a real priority.
     */
    public int priority = Integer.MAX_VALUE;
    public int version;
    public int dailyLimit;
    public int totalLimit;
    public Map<String, Integer> counts = new HashMap<>();
    public String recommendPkg;
    public String recommendUrl;
    public String recommendName;

    static ConfigEntry fromJson(String pkgName, JSONObject json) {
        ConfigEntry entry = new ConfigEntry();
        entry.pkgName = pkgName;
        if (json != null) {
            entry.priority = json.optInt("priority", Integer.MAX_VALUE);
            entry.version = json.optInt("version");
            // Missing version and limits read as 0.
            entry.dailyLimit = json.optInt("daily_limit");
            entry.totalLimit = json.optInt("total_limit");
            JSONObject counts = json.optJSONObject("counts");
            if (counts != null) {
                // Every count key is copied, and a value that is not a number reads as 0.
                for (Iterator<String> keys = counts.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    entry.counts.put(key, counts.optInt(key));
                }
            }
            // The null fallback makes a missing key come back as null rather than an empty string.
            entry.recommendPkg = json.optString("recommend_pkg", null);
            entry.recommendUrl = json.optString("recommend_url", null);
            entry.recommendName = json.optString("recommend_name", null);
        }
        return entry;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("priority", priority)
                .put("version", version)
                .put("daily_limit", dailyLimit)
                .put("total_limit", totalLimit)
                .put("counts", new JSONObject(counts))
                .putOpt("recommend_pkg", recommendPkg)
                .putOpt("recommend_url", recommendUrl)
                .putOpt("recommend_name", recommendName);
    }

    @Override
    public String toString() {
        try {
            // Falls back to the package name alone when building the JSON fails.
            return pkgName + " " + toJson();
        } catch (JSONException e) {
            return pkgName;
        }
    }
}
