/*
 * Holds the table name, column names, content URI and default projection of the preferences table,
 * which PreferenceQuery and PreferenceWriter use to build selections and write rows.
 * projectsSettingColumns reports whether a projection asks for any of the module, key or value
 * columns.
 */
package app.preferences.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class PreferenceColumns implements BaseColumns {

    public static final String TABLE_NAME = "preferences";

    public static final String _ID = "_id";

    public static final String MODULE_COLUMN = "module";

    public static final String KEY_COLUMN = "key";

    public static final String VALUE_COLUMN = "value";

    /**
     * Table-qualified id, used by every id filter in PreferenceQuery.
     */
    public static final String QUALIFIED_ID_COLUMN = "preferences._id";

    public static final Uri CONTENT_URI = Uri.parse("content://com.sellelin.cleaner.preferencesprovider/preferences");

    public static final String[] DEFAULT_PROJECTION = { _ID, MODULE_COLUMN, KEY_COLUMN, VALUE_COLUMN };

    // A null projection selects all columns, so it counts as including them.
    public static boolean projectsSettingColumns(String[] projection) {
        if (projection == null) {
            return true;
        }

        for (String column : projection) {
            // Both a bare name and a dotted, table-qualified name match. So ["preferences.key"]
            // returns true, while ["_id"] fails all three tests and yields false.
            if (column.equals(MODULE_COLUMN) || column.contains("." + MODULE_COLUMN)) {
                return true;
            } else if (column.equals(KEY_COLUMN) || column.contains("." + KEY_COLUMN)) {
                return true;
            } else if (column.equals(VALUE_COLUMN) || column.contains("." + VALUE_COLUMN)) {
                return true;
            }
        }

        return false;
    }
}
