/*
 * Sets up process-wide services when the app starts and keeps a static handle to the Application.
 * The init block and onCreate both store the instance, and getInstance/get hand it out. The
 * current process name is compared with the package name to pick a branch. The VPN manager and
 * notification channels are set up in every process. The main process then runs the deep link,
 * init and ad-id/key-hash steps, and other processes only register a notification broadcast
 * receiver. Debug logging is switched on inside setupVpnManager, so it must run before anything
 * that checks LogUtils.isEnabled().
 */
package com.sellelin.cleaner.base

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import app.init.AppDeepLink
import app.init.BuglyInit
import app.init.KochavaInit
import app.notification.NotificationInitBuilder
import app.log.LogUtils
import app.log.PermissionUtil
import app.log.PrefsUtils
import app.referrer.DeviceReporter
import vpn.core.VpnManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.sellelin.cleaner.R
import com.sellelin.cleaner.ad.AppOpenManager
import com.sellelin.cleaner.notification.CleanNotification
import com.sellelin.cleaner.page.main.MainActivity
import com.sellelin.cleaner.receiver.NotificationMessageReceiver
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

class MyApplication : Application() {

    companion object {
        /**
         * Stays null until the constructor runs, so getInstance() throws a NullPointerException
         * through !! if it is called before then.
         */
        private var instance: MyApplication? = null

        fun getInstance(): MyApplication {
            return instance!!
        }

        fun get(): MyApplication = getInstance()

        /**
         * This call blocks, so logKeyHashes runs it on the io scheduler. Only a non-empty id is
         * saved, and once saved, the cache check in logKeyHashes skips every later fetch.
         */
        private fun fetchAdvertisingId(application: MyApplication, aLong: Long?) {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(application.applicationContext)
                val adId = adInfo.id

                LogUtils.instance.logDebug("cleaner_ad: $adId")

                if (!TextUtils.isEmpty(adId)) {
                    PrefsUtils.put("cleaner_ad", adId!!)
                }

            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            }
        }
    }

    private var isMainProcess = false

    init {
        // Set as soon as the system creates this Application, before any provider or onCreate
        // can ask for it.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        instance = this

        // getProcessName() returns null when no running process matches this pid, and null never
        // equals packageName, so that case takes the non-main branch.
        isMainProcess = packageName == getProcessName()

        // Runs before the process check, so it runs in every process. It also decides debug mode
        // and may enable LogUtils, which logKeyHashes reads later.
        setupVpnManager()

        NotificationInitBuilder.instance.createNotificationChannels(this)

        if (getMainProcess()) {
            AppDeepLink.instance.start(instance!!)

            KochavaInit.configure(this, getString(R.string.kochava_guid))
            BuglyInit.init(this, getString(R.string.bugly_id))

            // Milliseconds since boot, counting deep sleep, so the value does not reset when the
            // wall clock changes.
            PrefsUtils.put("cleaner_st", SystemClock.elapsedRealtime())

            logKeyHashes()

            initPlaceholder()

            AppOpenManager.instance.register(instance!!)

            DeviceReporter.getInstance().start(this, 3000)

        } else {
            LogUtils.instance.logDebug("Progress: " + getProcessName())

            // Registered only in non-main processes. The main process never gets this receiver.
            val intentFilter = IntentFilter("com.sellelin.cleaner.ACTION_NOTIFICATION_MSG")
            registerReceiver(NotificationMessageReceiver(), intentFilter)
        }
    }

    private fun initPlaceholder() {
    }

    private fun getMainProcess(): Boolean {
        return isMainProcess
    }

    /**
     * Matches this pid against the running app processes. Returns null when that list is null or
     * has no entry for this pid. Named apart on the JVM from Application's static getProcessName.
     */
    @JvmName("findProcessName")
    private fun getProcessName(): String? {
        val pid = android.os.Process.myPid()
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val processInfos = activityManager.runningAppProcesses
        processInfos?.let {
            for (appProcess in it) {
                if (appProcess.pid == pid) {
                    return appProcess.processName
                }
            }
        }
        return null
    }

    private fun logKeyHashes() {

        // Once an ad id is cached, this returns early, so both the fetch and the key-hash logging
        // are skipped on later launches.
        val cacheAdId = PrefsUtils.get("cleaner_ad", "") as String?
        if (!TextUtils.isEmpty(cacheAdId)) return

        // The timer emits on RxJava's computation scheduler, and observeOn moves the blocking
        // fetch onto an io thread. The subscription is not stored, so nothing disposes it.
        Observable.timer(50, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .subscribe { aLong -> fetchAdvertisingId(this@MyApplication, aLong) }

        // Signature hashes are logged only when dMode() has enabled LogUtils.
        if (!LogUtils.instance.isEnabled()) return

        try {
            @SuppressLint("PackageManagerGetSignatures") val info = packageManager.getPackageInfo(
                packageName, PackageManager.GET_SIGNATURES
            )
            val signatures = info.signatures
            // Each signature is digested on its own; "SHA" resolves to SHA-1 in the standard Java
            // providers. Base64.DEFAULT output ends with a newline.
            for (signature in signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                LogUtils.instance.logDebug("KeyHash: " + Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtils.instance.logError("KeyHash NameNotFoundException: " + e.message)
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.instance.logError("KeyHash NameNotFoundException: " + e.message)
        }
    }

    private fun setupVpnManager() {
        // Computed before the builder chain because dMode() may enable LogUtils as a side effect.
        val dMode = dMode()
        VpnManager.getInstance().setAppKey(getString(R.string.cleaner_rkey))
            .setApplication(this)
            .setMainActivity(MainActivity::class.java)
            .setNotificationClass(CleanNotification::class.java)
            .setDebug(dMode)
            .start()
    }

    // Debug mode is switched on by a "clean.d" marker file in external storage.
    private fun dMode(): Boolean {
        var mode = false

        // Below Android R, the root of shared external storage is checked only with write
        // permission and mounted media. On R and above this block is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
            && PermissionUtil.getInstance()
                .hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)
        ) {
            mode = isExistInPath(Environment.getExternalStorageDirectory())
        }

        // The app-specific external directory needs no storage permission, so it is checked
        // whenever the shared-root check did not find the marker.
        if (!mode) {
            val path = getExternalFilesDir(null)
            mode = isExistInPath(path)
        }

        Log.e("LogUtils", LogUtils::class.java.name + ", dMode, " + mode)
        if (mode) {
            LogUtils.instance.enable()
        }

        return mode
    }

    private fun isExistInPath(path: File?): Boolean {
        // getExternalFilesDir returns null when external storage is unavailable, so that case
        // means no debug mode.
        if (path == null) return false

        val name = "clean.d"
        return path.canRead() && File(path.path, name).exists()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-run on every configuration change, for example a locale switch.
        CleanNotification.ensureChannel(applicationContext, true)
    }
}
