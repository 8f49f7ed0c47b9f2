/*
 * Reads the server's configuration response and stores the card and ad settings through
 * CallCardUtils.saveAdConfig. parse checks the header status, finds the list entry whose sid
 * matches this SDK's pid, and hands that entry's nested config object to saveConfig. saveConfig
 * fills in defaults for missing fields before saving.
 */
package gallalix;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {

    /**
     * Null input saves nothing. The first argument to saveAdConfig is always true here, unlike the
     * false that parse writes on status 400.
     */
    public static void saveConfig(JSONObject config) {
        if (config != null) {
            int adCount;
            int spam;
            int strange;
            int unknown;
            boolean cardT1;
            boolean cardT2;
            boolean cardT3;
            String cardType;
            int waitingTime;
            int privacyPolicy;
            // The other keys are read only when adCount is present. Missing ones then default to
            // 0, false or empty, and an empty cardType becomes A.
            if (config.has("adCount")) {
                adCount = config.optInt("adCount", 0);
                cardT1 = config.optBoolean("funcCardT1");
                cardT2 = config.optBoolean("funcCardT2");
                cardT3 = config.optBoolean("funcCardT3");
                // Without a categoryCount object, the spam, strange and unknown counts are all 0.
                JSONObject categoryCount = config.optJSONObject("categoryCount");
                if (categoryCount != null) {
                    spam = categoryCount.optInt("spam");
                    strange = categoryCount.optInt("strange");
                    unknown = categoryCount.optInt("unknown");
                } else {
                    spam = 0;
                    strange = 0;
                    unknown = 0;
                }
                cardType = config.optString("cardType");
                if (TextUtils.isEmpty(cardType)) {
                    cardType = "A";
                }
                waitingTime = config.optInt("waitingTime");
                privacyPolicy = config.optInt("privacyPolicy");
            } else {
                // Without adCount, every field takes its default. privacyPolicy is 3 here, but it
                // is 0 when adCount is present and privacyPolicy is missing.
                unknown = 0;
                adCount = 0;
                privacyPolicy = 3;
                cardType = "A";
                cardT1 = false;
                cardT2 = false;
                cardT3 = false;
                spam = 0;
                strange = 0;
                waitingTime = 0;
            }
            CallCardUtils.getInstance();
            CallCardUtils.saveAdConfig(true, adCount, spam, strange, unknown, cardT1, cardT2, cardT3, cardType, waitingTime, privacyPolicy);
            new StringBuilder("save :: true  count: ").append(adCount).append(" ").append(cardT1).append(" ").append(cardT2).append(" ").append(cardType).append(" ").append(privacyPolicy);
        }
    }

    /**
     * Returns the whole response as a string when the header is absent or its status is 200.
     * Returns null for any other status or for a missing response, datas or list. A status of 400
     * first saves a disabled config with default values.
     */
    public static String parse(JSONObject root) throws JSONException {
        JSONObject responseHeader = root.optJSONObject("responseHeader");
        if (responseHeader != null) {
            int status = responseHeader.optInt("status");
            if (status == 400) {
                CallCardUtils.getInstance();
                CallCardUtils.saveAdConfig(false, 0, 0, 0, 0, false, false, false, "A", 0, 3);
            }
            if (status != 200) {
                return null;
            }
        }
        JSONObject response = root.optJSONObject("response");
        if (response == null) {
            return null;
        }
        JSONObject datas = response.optJSONObject("datas");
        if (datas == null) {
            return null;
        }
        JSONArray list = datas.optJSONArray("list");
        if (list == null) {
            return null;
        }
        int length = list.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = list.getJSONObject(i);
            if (jsonObject != null) {
                new StringBuilder(" json ITEM ").append(jsonObject.toString());
                // Every entry whose sid matches is saved in turn, so the last match wins. A
                // matching entry with an empty config string ends parsing with null, and a
                // malformed config string throws JSONException.
                if (jsonObject.optInt("sid") == CallerSdk.getPid()) {
                    String configString = jsonObject.optString("config");
                    if (TextUtils.isEmpty(configString)) {
                        return null;
                    }
                    JSONObject config = new JSONObject(configString);
                    new StringBuilder("server :: ").append(config);
                    saveConfig(config.optJSONObject("Ducaller"));
                }
            }
        }
        // Also reached when no entry matched, in which case nothing was saved.
        return root.toString();
    }
}
