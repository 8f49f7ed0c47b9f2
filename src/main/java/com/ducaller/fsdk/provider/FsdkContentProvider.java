/*
 * Serves the SQLite tables of CallerDatabaseHelper through the ContentProvider interface. The
 * first path segment names the table; a second segment turns the request into one row selected by
 * _id, and the caller's own selection and arguments are then ignored. Queries use the readable
 * database and changes the writable one.
 */
package com.ducaller.fsdk.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import gallalix.CallerDatabaseHelper;

/**
 * The caller-ID store: tables K_V and num_info of fsdk.db, as content://authority/table, and a
 * row as content://authority/table/id.
 */
public class FsdkContentProvider extends ContentProvider {
    private CallerDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new CallerDatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private static boolean isRow(Uri uri) {
        return uri.getPathSegments().size() > 1;
    }

    /** A row uri selects its id; a table uri takes the caller's selection. */
    private static String selection(Uri uri, String selection) {
        return isRow(uri) ? "_id = ?" : selection;
    }

    private static String[] selectionArgs(Uri uri, String[] selectionArgs) {
        // For the row uri ending in 5 the arguments become {"5"}, matching the single placeholder.
        return isRow(uri) ? new String[]{uri.getLastPathSegment()} : selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection(uri, selection),
                selectionArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, which yields null; otherwise the new row id
        // is appended to the given uri.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection(uri, selection),
                selectionArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection(uri, selection),
                selectionArgs(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }
}
