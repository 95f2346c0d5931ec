/*
 * Stand-in for SQLCipher's database (net.sqlcipher; its served AAR holds only Android native
 * libraries): hands on to android.database.sqlite. The password is not applied, so the database
 * file is plain SQLite.
 */
package net.sqlcipher.database;

import android.content.Context;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;

    private final android.database.sqlite.SQLiteDatabase mDatabase;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        mDatabase = database;
    }

    /**
     * Android's SQLite needs no native library of its own.
     */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new Cursor(mDatabase.rawQuery(sql, selectionArgs));
    }

    public interface CursorFactory {
    }
}
