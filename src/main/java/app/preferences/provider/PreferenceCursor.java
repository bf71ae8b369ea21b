/*
 * Wraps a cursor over the preferences table and reads the module, key and value columns of the
 * current row by name.
 */
package app.preferences.provider;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Cursor over preferences rows, read through PreferenceRecord.
 */
public class PreferenceCursor extends CursorWrapper implements PreferenceRecord {
    public PreferenceCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public String getModule() {
        // The column is looked up on each call, and the lookup throws when the query's projection
        // left the column out.
        return getString(getColumnIndexOrThrow(PreferenceColumns.MODULE_COLUMN));
    }

    @Override
    public String getValue() {
        return getString(getColumnIndexOrThrow(PreferenceColumns.VALUE_COLUMN));
    }

    @Override
    public String getKey() {
        return getString(getColumnIndexOrThrow(PreferenceColumns.KEY_COLUMN));
    }
}
