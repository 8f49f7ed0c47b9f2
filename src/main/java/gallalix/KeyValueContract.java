/*
 * Describes the K_V key/value table, its create statement and its content URI. When no authority
 * was set, the authority is resolved lazily from this package's provider entry through
 * ProviderAuthority.
 */
package gallalix;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

public final class KeyValueContract implements BaseColumns {
    public static String tableName = "K_V";
    public static String authority = null;
    public static Uri contentUri;

    /**
     * Built once at class initialisation from tableName, so reassigning tableName later does not
     * change this statement.
     */
    public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " +
            tableName +
            " ( " +
            BaseColumns._ID + " INTEGER PRIMARY KEY," +
            "_key VARCHAR(255)," +
            "_value VARCHAR(255)" +
            ");";

    /**
     * Call hasAuthority first. The URI is built once from the authority as it is at that moment,
     * and later authority changes do not reach the cached value.
     */
    public static Uri getContentUri() {
        if (contentUri == null) {
            contentUri = Uri.parse("content://" + authority + "/" + tableName);
        }
        return contentUri;
    }

    public static void setAuthority(String authority) {
        KeyValueContract.authority = authority;
    }

    /**
     * Returns true at once when an authority is set. Otherwise it looks the authority up and keeps
     * the result, even an empty one, and reports false with no context.
     */
    public static boolean hasAuthority(){
        if(TextUtils.isEmpty(authority)){
            Context context = CallerSdk.getContext();
            if (context != null) {
                authority = ProviderAuthority.getAuthority(context);
                return !TextUtils.isEmpty(authority);
            }
            return false;
        }else{
            return true;
        }
    }
}
