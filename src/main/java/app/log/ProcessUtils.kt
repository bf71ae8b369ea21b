/*
 * Finds the current process's name by matching its pid against the activity manager's running
 * processes, and treats any name containing service as a service process.
 */
package app.log

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils

object ProcessUtils {


    fun getProcessName(cxt: Context): String? {
        val pid = android.os.Process.myPid()
        val mActivityManager = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Returns null when the system gives no list or no entry matches this pid.
        val runningAppProcesses = mActivityManager.runningAppProcesses ?: return null
        for (appProcess in runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null
    }

    /**
     * @return 当前进程名是否包含 service
     */
    fun isServiceProcess(): Boolean {
        val processName = getProcessName(AppContext.instance.context)
        return if (TextUtils.isEmpty(processName)) {
            false
        } else {
            processName!!.contains("service")
        }
    }
}
