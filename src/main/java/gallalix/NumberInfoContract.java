/*
 * Describes the num_info table, which maps a raw number string to an integer type, with its create
 * statement and its content URI. The provider authority either comes from setAuthority or is
 * looked up lazily through ProviderAuthority; NumberInfoDao checks hasAuthority before every
 * access.
 */
package gallalix;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

public final class NumberInfoContract implements BaseColumns {
    public static final String RAW_NUMBER_STR = "raw_number";
    public static final String NUMBER_TYPE_STR = "number_type";

    public static String tableName = "num_info";
    public static String authority = null;
    public static Uri contentUri;

    /**
     * Column names come from the constants above. tableName is read only once, when the class
     * initialises.
     */
    public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " +
            tableName +
            " ( " +
            BaseColumns._ID + " INTEGER PRIMARY KEY," +
            RAW_NUMBER_STR + " VARCHAR(255)," +
            NUMBER_TYPE_STR + " INTEGER " +
            ");";

    /**
     * The URI is cached on first use. Reaching it before hasAuthority has filled the authority
     * fixes whatever authority value existed at that moment.
     */
    public static Uri getContentUri() {
        if(contentUri == null){
            contentUri = Uri.parse("content://" + authority + "/" + tableName);
        }
        return contentUri;
    }

    public static void setAuthority(String authority) {
        NumberInfoContract.authority = authority;
    }

    /**
     * With no context, false is returned and nothing is cached. With a context, the looked-up
     * authority is stored here even when it is empty, so a later call tries again.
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
