/*
 * Builds a filter over the preferences table and then runs it through a ContentResolver. Each
 * where-method hands a column name and values to the inherited selection builder and returns this,
 * so calls can be chained. The selection, its arguments and the sort order are read only when a
 * query method runs, so every filter must be added before querying. Results come back wrapped in a
 * PreferenceCursor, or as null when the resolver returns no cursor.
 */
package app.preferences.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class PreferenceQuery extends app.core.provider.base.BaseSelection<PreferenceQuery> {

    /**
     * Supplies the preferences content URI to the inherited base class.
     */
    @Override
    public Uri baseUri() {
        return PreferenceColumns.CONTENT_URI;
    }

    /**
     * Passes a null projection, which ContentResolver treats as a request for every column.
     */
    public PreferenceCursor queryWithContext(Context context) {
        return queryWithContextProjection(context, null);
    }

    public PreferenceCursor queryWithContextProjection(Context context, String[] projection) {
        // The selection, its arguments and the sort order all come from the filters chained on
        // this object before the call.
        Cursor cursor = context.getContentResolver().query(
                getUri(), projection, getSelection(), getSelectionArgs(), getSortOrder());

        // ContentResolver.query may return null, and that null is passed through unwrapped, so
        // callers must check for it.
        if (cursor == null) {
            return null;
        } else {
            return new PreferenceCursor(cursor);
        }
    }

    /**
     * Same as queryWithContext, but takes the resolver directly, for callers that hold no Context.
     */
    public PreferenceCursor queryWithResolver(ContentResolver contentResolver) {
        return queryWithResolverProjection(contentResolver, null);
    }

    public PreferenceCursor queryWithResolverProjection(ContentResolver contentResolver, String[] projection) {
        Cursor cursor = contentResolver.query(
                getUri(), projection, getSelection(), getSelectionArgs(), getSortOrder());

        if (cursor == null) {
            return null;
        } else {
            return new PreferenceCursor(cursor);
        }
    }

    /**
     * Ids arrive as longs but selection arguments are strings, so they are converted first; the
     * qualified id column keeps the filter tied to this table.
     */
    public PreferenceQuery whereIdIs(long...values) {
        whereEquals(PreferenceColumns.QUALIFIED_ID_COLUMN, toStrings(values));
        return this;
    }

    /**
     * Shorthand for whereIdFlag(false).
     */
    public PreferenceQuery whereIdFalse() {
        return whereIdFlag(false);
    }

    public PreferenceQuery whereIdWithin(long...values) {
        whereWithin(PreferenceColumns.QUALIFIED_ID_COLUMN, toStrings(values));
        return this;
    }

    public PreferenceQuery whereIdFlag(boolean value) {
        whereFlag(PreferenceColumns.QUALIFIED_ID_COLUMN, value);
        return this;
    }

    /**
     * Each String filter passes its column and its varargs through unchanged. The Key and Value
     * groups below repeat this Module group method for method.
     */
    public PreferenceQuery whereModuleIs(String...values) {
        whereEquals(PreferenceColumns.MODULE_COLUMN, values);
        return this;
    }

    /**
     * Makes the same call as whereModuleFlag(false); whereKeyFalse and whereValueFalse do the same
     * for their columns.
     */
    public PreferenceQuery whereModuleFalse() {
        whereFlag(PreferenceColumns.MODULE_COLUMN, false);
        return this;
    }

    public PreferenceQuery whereModuleLike(String...values) {
        whereLike(PreferenceColumns.MODULE_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereModuleNotIn(String...values) {
        whereNotIn(PreferenceColumns.MODULE_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereModuleNotLike(String...values) {
        whereNotLike(PreferenceColumns.MODULE_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereModuleIn(String...values) {
        whereIn(PreferenceColumns.MODULE_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereModuleWithin(String...values) {
        whereWithin(PreferenceColumns.MODULE_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereModuleFlag(boolean value) {
        whereFlag(PreferenceColumns.MODULE_COLUMN, value);
        return this;
    }

    public PreferenceQuery whereKeyIs(String...values) {
        whereEquals(PreferenceColumns.KEY_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereKeyFalse() {
        whereFlag(PreferenceColumns.KEY_COLUMN, false);
        return this;
    }

    public PreferenceQuery whereKeyLike(String...values) {
        whereLike(PreferenceColumns.KEY_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereKeyNotIn(String...values) {
        whereNotIn(PreferenceColumns.KEY_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereKeyNotLike(String...values) {
        whereNotLike(PreferenceColumns.KEY_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereKeyIn(String...values) {
        whereIn(PreferenceColumns.KEY_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereKeyWithin(String...values) {
        whereWithin(PreferenceColumns.KEY_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereKeyFlag(boolean value) {
        whereFlag(PreferenceColumns.KEY_COLUMN, value);
        return this;
    }

    public PreferenceQuery whereValueIs(String...values) {
        whereEquals(PreferenceColumns.VALUE_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereValueFalse() {
        whereFlag(PreferenceColumns.VALUE_COLUMN, false);
        return this;
    }

    public PreferenceQuery whereValueLike(String...values) {
        whereLike(PreferenceColumns.VALUE_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereValueNotIn(String...values) {
        whereNotIn(PreferenceColumns.VALUE_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereValueNotLike(String...values) {
        whereNotLike(PreferenceColumns.VALUE_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereValueIn(String...values) {
        whereIn(PreferenceColumns.VALUE_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereValueWithin(String...values) {
        whereWithin(PreferenceColumns.VALUE_COLUMN, values);
        return this;
    }

    public PreferenceQuery whereValueFlag(boolean value) {
        whereFlag(PreferenceColumns.VALUE_COLUMN, value);
        return this;
    }
}
