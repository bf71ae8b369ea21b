package app.core.provider.base;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Column values collected for an insert or update on the table behind uri().
 */
public abstract class BaseContentValues {
    protected final ContentValues values = new ContentValues();

    public abstract Uri uri();

    public ContentValues getValues() {
        return values;
    }
}
