package app.log

import android.content.Context
import app.preferences.provider.PreferenceQuery
import app.preferences.provider.PreferenceWriter

/**
 * Key-value store kept by the preferences provider, so every process of the app sees the same
 * values. Values are stored as text and read back in the type of the default.
 */
object ContextPrefs {

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(context: Context, key: String, default: T): T {
        val cursor = PreferenceQuery().whereKeyIs(key).queryWithContext(context) ?: return default
        cursor.use {
            if (!it.moveToFirst()) return default
            val value = it.value ?: return default
            return when (default) {
                is Boolean -> value.toBoolean()
                is Float -> value.toFloat()
                is Long -> value.toLong()
                is Int -> value.toInt()
                else -> value
            } as T
        }
    }

    fun put(context: Context, key: String, value: Any) {
        val writer = PreferenceWriter().setKey(key).setValue(value.toString())
        if (writer.updateFromContext(context, PreferenceQuery().whereKeyIs(key)) == 0) {
            context.contentResolver.insert(writer.uri(), writer.getValues())
        }
    }
}
