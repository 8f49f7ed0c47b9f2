/*
 * Opens the SQLite database fsdk.db at schema version 2 with write-ahead logging and creates the
 * key-value and number-info tables on first use.
 */
package gallalix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CallerDatabaseHelper extends SQLiteOpenHelper {
    public CallerDatabaseHelper(Context context) {
        super(context, "fsdk.db", null, 2);
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // onConfigure runs before onCreate and onUpgrade, so WAL is on before any schema work.
        db.enableWriteAheadLogging();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(KeyValueContract.createTableSql);
        db.execSQL(NumberInfoContract.createTableSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 is handled, by creating the number-info table; any other
        // version pair leaves the schema unchanged.
        if (oldVersion == 1 && newVersion >= 2) {
            db.execSQL(NumberInfoContract.createTableSql);
        }
    }
}
