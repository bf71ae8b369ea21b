/*
 * Stores preference rows in one SQLite table and serves query, insert, update and delete on it.
 * Every call works on that table; the uri only names where changes are announced. Each write
 * notifies observers of that uri, and query cursors watch it, so readers in other processes learn
 * of changes. ContextPrefs relies on update returning zero before it inserts.
 */
package app.preferences.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves the preferences table at PreferenceColumns.CONTENT_URI, so every process of the app reads
 * and writes one store.
 */
public class PreferenceProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The database file is opened or created only at the first read or write, not here. It is
        // version 1, with no upgrade steps.
        helper = new SQLiteOpenHelper(getContext(), "preferences.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Each row gets its own id. Key is required while module and value may be null,
                // and nothing here keeps keys unique.
                db.execSQL("CREATE TABLE " + PreferenceColumns.TABLE_NAME + " ("
                        + PreferenceColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + PreferenceColumns.MODULE_COLUMN + " TEXT, "
                        + PreferenceColumns.KEY_COLUMN + " TEXT NOT NULL, "
                        + PreferenceColumns.VALUE_COLUMN + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(PreferenceColumns.TABLE_NAME, projection,
                selection, selectionArgs, null, null, sortOrder);
        Context context = getContext();
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + PreferenceColumns.TABLE_NAME;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(PreferenceColumns.TABLE_NAME, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // The new row id is appended to the calling uri.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(PreferenceColumns.TABLE_NAME, selection, selectionArgs);
        // Observers are notified even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(PreferenceColumns.TABLE_NAME, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
