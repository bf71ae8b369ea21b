/*
 * Accessors for one preference row: module and value are nullable, and the key is annotated
 * non-null.
 */
package app.preferences.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PreferenceRecord extends app.core.provider.base.BaseModel {
    @Nullable
    String getModule();

    @Nullable
    String getValue();

    @NonNull
    String getKey();
}
