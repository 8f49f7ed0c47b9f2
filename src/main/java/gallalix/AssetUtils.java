/*
 * Reads a named asset as text through StreamUtils. The stream is closed in every case, and any
 * read failure, including a missing asset, returns null.
 */
package gallalix;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class AssetUtils {

    private AssetUtils() {
    }

    /** The asset's text, or null when it cannot be read. */
    public static String readText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return StreamUtils.readString(in);
        } catch (IOException e) {
            return null;
        }
    }
}
