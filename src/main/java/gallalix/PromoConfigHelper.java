/*
 * Stores the promo config in the private "promo_config" preferences. saveConfig keeps the raw text
 * under "config", and applyConfig flattens the JSON into one string entry per top-level key. Each
 * method writes only its own keys.
 */
package gallalix;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The promotion config from the PROMO channel: the raw body is kept, and each of its top-level
 * values is stored under its own key for the promotion parts to read.
 */
public final class PromoConfigHelper {

    private PromoConfigHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("promo_config", Context.MODE_PRIVATE);
    }

    public static void saveConfig(Context context, String json) {
        prefs(context).edit().putString("config", json).apply();
    }

    public static void applyConfig(Context context, String json) {
        try {
            JSONObject config = new JSONObject(json);
            SharedPreferences.Editor editor = prefs(context).edit();
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each value is stored as its string form under "value_" plus the key. For
                // example, {"n":3,"on":true} gives value_n="3" and value_on="true"; a nested
                // object becomes its JSON text. Keys missing from a newer config keep their old
                // entries.
                editor.putString("value_" + key, String.valueOf(config.get(key)));
            }
            editor.apply();
        } catch (JSONException e) {
            Log.e("PromoConfigHelper", "bad promo config: " + e.getMessage());
        }
    }
}
