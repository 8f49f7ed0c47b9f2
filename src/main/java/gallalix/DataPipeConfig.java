package gallalix;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the grid's data-pipe body.
 */
public final class DataPipeConfig {

    private DataPipeConfig() {
    }

    public static void parse(Context context, String body) throws JSONException {
        new JSONObject(body);
    }
}
