/*
 * Holds one app's name, package, icon URI, cache path, sizes and a checked flag defaulting true.
 */
package app.cleaner.manager

import android.net.Uri

data class AppItemInfo(val name: String, val packageName: String, val appIconUri: Uri,
                       var cachePath: String?, var cacheSize: Long = 0, var appSize: Long = 0,
                       var checked: Boolean = true)
