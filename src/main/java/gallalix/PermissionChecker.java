/*
 * Two checks. One asks AppOpsManager, through reflection, whether an app op is allowed for the
 * calling uid and this package. The other asks whether the contacts provider returns any rows.
 * Both give false on any failure.
 */
package gallalix;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Binder;
import android.os.Build;
import android.provider.ContactsContract;

import java.lang.reflect.Method;

public final class PermissionChecker {
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOpAllowed(Context context) {
        boolean allowed = false;
        new StringBuilder("api level: ").append(Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // checkOpNoThrow(int, int, String) is not public in the SDK, so it is looked up by
                // reflection; if it is missing, the exception is logged and false is returned.
                Method declaredMethod = AppOpsManager.class.getDeclaredMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                // Op 24 is the app op for drawing over other apps
                Object[] args = new Object[3];
                args[0] = Integer.valueOf(24);
                // Outside an incoming binder call, Binder.getCallingUid returns this process's own
                // uid.
                args[1] = Integer.valueOf(Binder.getCallingUid());
                args[2] = context.getPackageName();
                // Only MODE_ALLOWED counts; the ignored, errored and default modes all give false.
                if (((Integer) declaredMethod.invoke(appOpsManager, args)).intValue() == AppOpsManager.MODE_ALLOWED) {
                    allowed = true;
                }
                return allowed;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also reached below KitKat, where AppOpsManager does not exist, so no check is made.
        return false;
    }

    public static boolean hasContacts(Context context) {
        Cursor cursor = null;
        int count = 0;
        try {
            // Queries all contacts with no projection; without the contacts permission, the
            // exception is caught and counted as zero rows.
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        } finally {
            // The cursor is closed in the finally block on both the success and the failure paths.
            if (cursor != null) {
                cursor.close();
            }
        }
        return count > 0;
    }
}
