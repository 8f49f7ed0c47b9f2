/*
 * Key-value store kept in a content provider table through KeyValueContract, with every value
 * saved as a string in _value under its _key. A write looks up the row id for the key and updates
 * that row, or inserts a new one when none exists. Typed getters parse the stored string and fall
 * back to the caller's default. Every operation needs CallerSdk's context and a provider
 * authority; without them, reads return the default and writes do nothing.
 */
package gallalix;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public final class Prefs {
    /**
     * Returns the row count the provider reports as updated, or 0 when the context or authority is
     * missing.
     */
    private static synchronized int updateRowById(int rowId, String value) {
        int result = 0;
        Context context = CallerSdk.getContext();
        if (context != null && KeyValueContract.hasAuthority()) {
            ContentValues values = new ContentValues();
            values.put("_value", value);
            Uri uri = ContentUris.withAppendedId(KeyValueContract.getContentUri(), rowId);
            result = context.getContentResolver().update(uri, values, null, null);
        }

        return result;
    }

    public static void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public static void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Static synchronized, like updateRowById. Within this process, the lookup and insert for a
     * key therefore can't interleave with another putString and create a duplicate row. The nested
     * update call takes the same class lock again.
     */
    public static synchronized void putString(String key, String value) {
        int rowId = queryRowId(key);
        if (rowId >= 0) {
            updateRowById(rowId, value);
        } else {
            Context context = CallerSdk.getContext();
            if (context != null && KeyValueContract.hasAuthority()) {
                ContentValues values = new ContentValues();
                values.put("_key", key);
                values.put("_value", value);
                context.getContentResolver().insert(KeyValueContract.getContentUri(), values);
            }
        }
    }

    public static void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public static boolean contains(String key) {
        return queryRowId(key) >= 0;
    }

    private static int queryRowId(String key) {
        Context context = CallerSdk.getContext();
        if (context != null && KeyValueContract.hasAuthority()) {
            // Returns the _id of the first matching row. -1 stands for no context, no authority, a
            // null cursor, no match or a read failure.
            Cursor cursor = context.getContentResolver().query(KeyValueContract.getContentUri(), null, "_key = ?", new String[]{key}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

        return -1;
    }

    public static int getInt(String key, int defaultValue) {
        // An empty or missing value keeps defaultValue. An unparsable one is logged and also keeps
        // it, so "12x" returns the default.
        String stored = getString(key, "");
        if (!TextUtils.isEmpty(stored)) {
            try {
                defaultValue = Integer.parseInt(stored);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static long getLong(String key, long defaultValue) {
        String stored = getString(key, "");
        if (!TextUtils.isEmpty(stored)) {
            try {
                defaultValue = Long.parseLong(stored);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static String getString(String key, String def) {
        Context context = CallerSdk.getContext();
        if (context != null && KeyValueContract.hasAuthority()) {
            Cursor cursor = context.getContentResolver().query(KeyValueContract.getContentUri(), null, "_key = ?", new String[]{key}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Only the first matching row is read; with no match, def is returned as
                        // passed.
                        def = cursor.getString(cursor.getColumnIndexOrThrow("_value"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return def;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String stored = getString(key, "");
        if (!TextUtils.isEmpty(stored)) {
            // parseBoolean is true only for "true" in any letter case; any other non-empty text,
            // such as "1" or "yes", reads as false.
            defaultValue = Boolean.parseBoolean(stored);
        }
        return defaultValue;
    }

}
