/*
 * Sets an activity's status bar to a solid color by clearing the translucent flag and letting the
 * window draw system-bar backgrounds.
 */
package app.log

import android.app.Activity
import android.view.WindowManager

object StatusBarUtils {
    fun setStatusBarColor(activity: Activity, statusColor: Int) {
        val window = activity.window
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusColor
    }
}
