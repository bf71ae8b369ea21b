package app.model

import android.net.Uri

/**
 * 抽象应用数据对象
 *
 */
data class AppModel(
    /** 应用名称 */
    val name: String,
    /** 应用包名 */
    val packageName: String,
    /** 应用桌面图标Uri */
    val appIconUri: Uri,
    /** 应用安装包的大小 */
    var appSize: Long = 0L
)
