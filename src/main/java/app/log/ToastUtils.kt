/*
 * Shows short toasts through one shared field, cancelling any toast still held there before a new
 * one is made, so only the latest message stays up.
 */
package app.log

import android.widget.Toast

object ToastUtils {
    private var currentToast: Toast? = null

    fun showToast(message: String?) {
        if (currentToast == null) {
            // 第一次显示 Toast
            currentToast = Toast.makeText(AppContext.instance.context, message, Toast.LENGTH_SHORT)
            currentToast?.show()
        } else {
            // 取消已有的 Toast 并重新创建显示
            currentToast?.cancel()
            currentToast = Toast.makeText(AppContext.instance.context, message, Toast.LENGTH_SHORT)
            currentToast?.show()
        }
    }
}
