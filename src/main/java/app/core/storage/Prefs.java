/*
 * Wraps one private SharedPreferences file by name. Each getter returns the default when the key
 * is absent. Each put opens its own editor and applies it, so readers see the value at once while
 * the disk write runs in the background.
 */
package app.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file.
 */
public class Prefs {
    private final SharedPreferences sp;

    public Prefs(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) { return sp.getBoolean(key, def); }
    public void putBoolean(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); }
    public int getInt(String key, int def) { return sp.getInt(key, def); }
    public void putInt(String key, int value) { sp.edit().putInt(key, value).apply(); }
    public String getString(String key, String def) { return sp.getString(key, def); }
    public void putString(String key, String value) { sp.edit().putString(key, value).apply(); }
    public long getLong(String key, long def) { return sp.getLong(key, def); }
    public void putLong(String key, long value) { sp.edit().putLong(key, value).apply(); }
    public void clear() { sp.edit().clear().apply(); }
}
