/*
 * Reads the installed app's version code and version name from the package manager using the
 * shared application context, falling back to 0 or an empty string when the package is not found.
 */
package app.log

import android.content.pm.PackageManager
import android.os.Build

object AppVersionUtils {

    fun getVersionCode(): Int {
        try {
            // 获取包管理器的实例
            val pm = AppContext.instance.context.packageManager
            // 获取包信息
            val packageInfo = pm.getPackageInfo(AppContext.instance.context.packageName, 0)
            // API 28 and later expose the code as a Long via longVersionCode, which is narrowed to
            // Int here; older releases read versionCode directly.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return 0
    }

    // 获取当前版本versionName
    val versionName: String
        get() {
            try {
                // 获取包管理器的实例
                val pm = AppContext.instance.context.packageManager
                // 获取包信息
                val packageInfo = pm.getPackageInfo(AppContext.instance.context.packageName, 0)
                return packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return ""
        }
}
