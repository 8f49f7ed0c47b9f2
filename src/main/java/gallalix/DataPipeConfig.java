/*
 * Hands the grid's data-pipe body unchanged to GridConfigParser, which passes any JSONException on
 * to the caller.
 */
package gallalix;

import android.content.Context;

import org.json.JSONException;

/**
 * Parses the grid's data-pipe body: it is the grid config, which GridConfigParser applies.
 */
public final class DataPipeConfig {

    private DataPipeConfig() {
    }

    public static void parse(Context context, String body) throws JSONException {
        GridConfigParser.parseConfig(context, body);
    }
}
