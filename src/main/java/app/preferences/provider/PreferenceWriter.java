/*
 * Collects column values for a preferences row through chained setters and applies them with
 * ContentResolver.update, optionally narrowed by a PreferenceQuery's selection. The setters store
 * into the inherited values map, so the update has to run after every setter call.
 */
package app.preferences.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreferenceWriter extends app.core.provider.base.BaseContentValues {

    @Override
    public Uri uri() {
        return PreferenceColumns.CONTENT_URI;
    }

    public PreferenceWriter setKey(@NonNull String key) {
        // @NonNull is not enforced at run time, so a null key is rejected here before it reaches
        // the values.
        if (key == null) {
            throw new IllegalArgumentException("key must not be null");
        }
        values.put(PreferenceColumns.KEY_COLUMN, key);
        return this;
    }

    public PreferenceWriter setModuleNull() {
        values.putNull(PreferenceColumns.MODULE_COLUMN);
        return this;
    }

    /**
     * A null argument also stores a null, just as setModuleNull does.
     */
    public PreferenceWriter setModule(@Nullable String module) {
        values.put(PreferenceColumns.MODULE_COLUMN, module);
        return this;
    }

    public PreferenceWriter setValueNull() {
        values.putNull(PreferenceColumns.VALUE_COLUMN);
        return this;
    }

    public PreferenceWriter setValue(@Nullable String value) {
        values.put(PreferenceColumns.VALUE_COLUMN, value);
        return this;
    }

    /**
     * A null where sends a null selection, which updates every row; the result is the number of
     * rows changed.
     */
    public int updateFromContext(Context context, @Nullable PreferenceQuery where) {
        return context.getContentResolver().update(
                uri(), getValues(), where == null ? null : where.getSelection(), where == null ? null : where.getSelectionArgs());
    }

    public int updateFromResolver(ContentResolver contentResolver, @Nullable PreferenceQuery where) {
        return contentResolver.update(
                uri(), getValues(), where == null ? null : where.getSelection(), where == null ? null : where.getSelectionArgs());
    }
}
