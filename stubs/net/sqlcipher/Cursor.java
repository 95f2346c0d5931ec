/*
 * Stand-in for SQLCipher's cursor (net.sqlcipher; its served AAR holds only Android native
 * libraries): a plain Android cursor.
 */
package net.sqlcipher;

import android.database.CursorWrapper;

public class Cursor extends CursorWrapper {

    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
