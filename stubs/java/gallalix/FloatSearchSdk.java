/*
 * Stand-in for the float-search SDK (no search service here).
 */
package gallalix;

import android.content.Context;

import com.dianxinos.backend.DXBackendConfig;

public final class FloatSearchSdk {

    private FloatSearchSdk() {
    }

    public static void init(Context context) {
    }

    public static void setSid(Context context, int sid, String name) {
    }

    public static void setBackendConfig(DXBackendConfig config) {
    }
}
