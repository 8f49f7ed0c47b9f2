/*
 * Stores and reads an integer type per phone number in num_info through the content resolver.
 * saveNumberType upserts: it looks up the row id for the exact number string, then either updates
 * that row through an id-suffixed URI or inserts a new row. Every access first needs a context and
 * a resolvable authority; without them, reads return -1 and writes do nothing. Numbers are
 * compared exactly as passed, with no normalisation.
 */
package gallalix;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public final class NumberInfoDao {
    /**
     * Appending the id makes the provider target that single row. Returns the count of changed
     * rows, or 0 when the context or authority is missing.
     */
    private static synchronized int updateNumberType(int id, int numberType) {
        int updatedRows = 0;
        Context context = CallerSdk.getContext();
        if (context != null && NumberInfoContract.hasAuthority()) {
            ContentValues values = new ContentValues();
            values.put(NumberInfoContract.NUMBER_TYPE_STR, numberType);
            Uri uri = NumberInfoContract.getContentUri();
            uri = ContentUris.withAppendedId(uri, id);
            updatedRows = context.getContentResolver().update(uri, values, null, null);
        }
        return updatedRows;
    }

    /**
     * Reads the first matching row only. Returns -1 when nothing matches, when the cursor is null,
     * or when reading the column throws.
     */
    public static int getNumberType(String phoneNumber) {
        int numberType = -1;
        Context context = CallerSdk.getContext();
        if (context != null && NumberInfoContract.hasAuthority()) {
            Uri uri = NumberInfoContract.getContentUri();
            String selection = NumberInfoContract.RAW_NUMBER_STR + " = ?";
            String[] selectionArgs = new String[]{phoneNumber};
            Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            try {
                // ContentResolver.query may return null, for example when the provider cannot be
                // reached.
                if (cursor != null && cursor.moveToFirst()) {
                    numberType = cursor.getInt(cursor.getColumnIndexOrThrow(NumberInfoContract.NUMBER_TYPE_STR));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(cursor != null){
                    cursor.close();
                }
            }
        }
        return numberType;
    }

    /**
     * The lookup and the write are separate provider calls. An id of -1 means no row matched, so a
     * new row is inserted.
     */
    public static void saveNumberType(String phoneNumber, int numberType) {
        if(phoneNumber != null && !TextUtils.isEmpty(phoneNumber) && CallerSdk.getContext() != null){
            int id = getIdByNumber(phoneNumber);
            if(id >= 0){
                updateNumberType(id, numberType);
            }else{
                insertNumber(phoneNumber, numberType);
            }
        }
    }

    /**
     * Same query as getNumberType, but it returns _id, or -1 when there is no match or an error
     * occurs.
     */
    private static int getIdByNumber(String phoneNumber) {
        int id = -1;
        Context context = CallerSdk.getContext();
        if (context != null && NumberInfoContract.hasAuthority()) {
            Uri uri = NumberInfoContract.getContentUri();
            String selection = NumberInfoContract.RAW_NUMBER_STR + " = ?";
            String[] selectionArgs = new String[]{phoneNumber};
            Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    id = cursor.getInt(cursor.getColumnIndexOrThrow(NumberInfoContract._ID));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(cursor != null){
                    cursor.close();
                }
            }
        }
        return id;
    }

    /**
     * Synchronized on the class together with updateNumberType, so these two writes never overlap
     * each other.
     */
    private static synchronized void insertNumber(String phoneNumber, int numberType){
        Context context = CallerSdk.getContext();
        if (context != null && NumberInfoContract.hasAuthority()) {
            ContentValues values = new ContentValues();
            values.put(NumberInfoContract.RAW_NUMBER_STR, phoneNumber);
            values.put(NumberInfoContract.NUMBER_TYPE_STR, numberType);
            context.getContentResolver().insert(NumberInfoContract.getContentUri(), values);
        }
    }
}
