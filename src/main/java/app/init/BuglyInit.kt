/*
 * Sets up Bugly crash reporting with the app's package name, version and a crash callback. init
 * reads the current process name from /proc/<pid>/cmdline through readProcessName. It allows
 * uploads only when that name equals the package name or could not be read, so differently named
 * processes of the app do not upload. An optional bugly.url system property changes the report
 * server before initCrashReport runs. CrashCallback only delegates to the base callbacks, adding
 * synchronization.
 */
package app.init

import android.content.Context
import android.os.Process
import android.text.TextUtils
import app.log.AppVersionUtils
import com.tencent.bugly.crashreport.CrashReport
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

/**
 * Bugly日志初始化
 *
 */
object BuglyInit {
    /**
     * 获取进程名称
     */
    private fun readProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName: String? = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // cmdline holds the name followed by NUL bytes, so trimming every char up to space
                // at both ends strips them; "app" followed by a NUL becomes "app".
                processName = processName!!.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        // Reached only after a failed read; init treats the resulting null as the main process and
        // allows uploads.
        return null
    }

    /**
     * 初始化Bugly
     */
    fun init(context: Context, appId: String?) {
        val packageName = context.packageName
        val processName = readProcessName(Process.myPid())
        val callback = CrashCallback()
        val userStrategy = CrashReport.UserStrategy(context)
        userStrategy.setAppPackageName(packageName)
        userStrategy.setAppVersion(AppVersionUtils.versionName)
        userStrategy.setCrashHandleCallback(callback)
        userStrategy.setUploadProcess(processName == null || processName == packageName)
        // The system property bugly.url points runs and tests at another crash-report server.
        System.getProperty("bugly.url")?.let { CrashReport.setServerUrl(it) }
        // The false argument turns off Bugly's debug mode; the strategy must be complete before
        // this call because it is passed in here.
        CrashReport.initCrashReport(context, appId, false, userStrategy)
    }

    class CrashCallback : CrashReport.CrashHandleCallback() {

        /**
         * Synchronized so that crashes on several threads enter the callback one at a time.
         */
        @Synchronized
        override fun onCrashHandleStart(crashType: Int, errorType: String,
                                        errorMessage: String, errorStack: String): MutableMap<String, String> {
            return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack)
        }

        @Synchronized
        override fun onCrashHandleStart2GetExtraDatas(crashType: Int, errorType: String,
                                                      errorMessage: String, errorStack: String): ByteArray {
            return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack)
        }
    }
}
