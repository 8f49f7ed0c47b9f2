/*
 * Stand-in for the device-token SDK (no token service here): the token is this install's own
 * caller-ID uuid.
 */
package gallalix;

import android.content.Context;

public final class TokenProvider {

    private TokenProvider() {
    }

    public static String getToken(Context context) {
        return AppInfoHelper.getUuid();
    }
}
