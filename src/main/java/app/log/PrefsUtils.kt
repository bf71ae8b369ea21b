/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, with typed reads and writes keyed
 * by string. Every method opens that file through the application context on each call. Writes go
 * through an editor committed with apply, which updates memory at once and persists in the
 * background. The get and contains operators allow index and in syntax.
 */
package app.log

import android.content.Context

object PrefsUtils {

    private const val PREFS_NAME = "thunder_clean"

    /**
     * 获取保存的数据
     */
    operator fun get(key: String, defaultObject: Any): Any? {
        val sharedPreferences = AppContext.instance.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // The default's runtime type picks the getter; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        if (defaultObject is String) {
            return sharedPreferences.getString(key, defaultObject)
        } else if (defaultObject is Int) {
            return sharedPreferences.getInt(key, defaultObject)
        } else if (defaultObject is Boolean) {
            return sharedPreferences.getBoolean(key, defaultObject)
        } else if (defaultObject is Float) {
            return sharedPreferences.getFloat(key, defaultObject)
        } else if (defaultObject is Long) {
            return sharedPreferences.getLong(key, defaultObject)
        }

        // Types other than the five handled come back unchanged, without reading the file.
        return defaultObject
    }

    /**
     * 删除保存的数据
     */
    fun remove(key: String) {
        val sharedPreferences = AppContext.instance.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * 清除所有数据
     */
    fun clear() {
        val sharedPreferences = AppContext.instance.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // Empties every key in this file, not just ones written through put.
        editor.clear()
        editor.apply()
    }

    /**
     * 查询某个key是否存在
     */
    operator fun contains(key: String): Boolean {
        val sharedPreferences = AppContext.instance.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.contains(key)
    }

    /**
     * 返回所有的键值对
     */
    fun getAll(): Map<String, *> {
        val sharedPreferences = AppContext.instance.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.all
    }

    /**
     * 保存数据
     */
    fun put(key: String, value: Any) {
        val sharedPreferences = AppContext.instance.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()


        if (value is String) {
            editor.putString(key, value)
        } else if (value is Int) {
            editor.putInt(key, value)
        } else if (value is Boolean) {
            editor.putBoolean(key, value)
        } else if (value is Float) {
            editor.putFloat(key, value)
        } else if (value is Long) {
            editor.putLong(key, value)
        } else {
            // Any other type is stored as its toString text, so it must be read back with a String
            // default.
            editor.putString(key, value.toString())
        }

        editor.apply()
    }
}
