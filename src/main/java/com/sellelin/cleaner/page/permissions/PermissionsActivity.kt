/*
 * Builds rows for storage, usage access and notifications, plus a battery optimization row on API
 * 23 to 28 when optimization is not yet ignored, and shows them with PermissionAdapter. Each row's
 * enable tap starts a runtime request or a settings screen under its own request code. Both
 * onActivityResult and onRequestPermissionsResult send that code to handlePermissionResult, which
 * rechecks the state and updates items by fixed index. Row positions, request codes and item
 * indices all depend on the order in which initView adds rows.
 */
package com.sellelin.cleaner.page.permissions

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.BaseActivity
import com.sellelin.cleaner.databinding.ActivityPermissionsBinding
import app.config.NotificationCodes
import app.log.LogUtils
import app.log.PermissionUtil
import app.report.ReportEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permission.model.PermissionModel

class PermissionsActivity : BaseActivity<PermissionsPageModel, ActivityPermissionsBinding>(), View.OnClickListener,
    PermissionAdapter.OnItemClickListener<PermissionModel> {

    private var adapter: PermissionAdapter? = null
    /**
     * Shared with the adapter; index 0 is storage, 1 usage, 2 notification and 3 battery when that
     * row exists.
     */
    private var items: ArrayList<PermissionModel> = ArrayList<PermissionModel>()
    /**
     * Each code ties a result back to one row in handlePermissionResult.
     */
    private val storagePermissionRequestCode = 1
    private val usageAccessRequestCode = 2
    private val notificationSettingsRequestCode = 3
    private val batteryOptimizationRequestCode = 4
    override fun getLayoutId(): Int {
        return R.layout.activity_permissions
    }

    override fun initView() {
        binding?.setOnclickListener(this)
        var permission = getString(R.string.storage_content)
        var accessLabel = getString(R.string.storage_access)
        var granted = PermissionUtil.get().checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        items.add(PermissionModel(permission, R.drawable.ic_permission_sd, accessLabel, granted))
        permission = getString(R.string.usage_content)
        accessLabel = getString(R.string.usage_access)
        granted = PermissionUtil.get().isUsageAccessGranted(this)
        items.add(PermissionModel(permission, R.drawable.ic_permission_usage, accessLabel, granted))
        permission = getString(R.string.notification_content)
        accessLabel = getString(R.string.notification_access)
        granted = PermissionUtil.get().isNotificationEnabled(this)
        items.add(PermissionModel(permission, R.drawable.ic_permission_notification, accessLabel, granted))
        val version = Build.VERSION.SDK_INT
        // M is API 23 and P is API 28, so on API 29 the battery row is never added and the list
        // has three items.
        if (version >= Build.VERSION_CODES.M && version <= Build.VERSION_CODES.P) {
            if (!PermissionUtil.get().isBatteryOptimizationIgnored(this)) {
                permission = getString(R.string.battery_content)
                accessLabel = getString(R.string.battery_access)
                // The row is only added when optimization is not ignored, so it always starts
                // ungranted.
                granted = false
                items.add(PermissionModel(permission, R.drawable.ic_permission_battery, accessLabel, granted))
            }
        }
        adapter = PermissionAdapter()
        adapter!!.setItems(items)
        binding!!.recyclerView.adapter = adapter
        // Reports the screen's event with the success code and the current elapsedRealtime.
        ReportEvent.get()
            .reportEvent(NotificationCodes.permissionsEventId, "", NotificationCodes.resultSuccess, 0, SystemClock.elapsedRealtime())
    }

    override fun initData() {
        // The listener is attached only if initView has already created the adapter; otherwise
        // enable taps are not forwarded.
        if (adapter != null) {
            adapter!!.onSubItemClickListener = this
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.iv_back) {
            finish()
        }
    }

    override fun onItemClick(resId: Int, item: PermissionModel, position: Int) {
        LogUtils.logDebug("Position: $position, ResId: $resId")
        // Positions match the order rows were added in initView; position 3 is only reachable when
        // the battery row exists.
        when (position) {
            0 -> {
                // The result arrives in onRequestPermissionsResult, where only
                // WRITE_EXTERNAL_STORAGE is rechecked.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), storagePermissionRequestCode
                )
            }

            1 -> {
                // The settings screen returns no useful result code, so usage access is rechecked
                // directly afterwards.
                val usageIntent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                startActivityForResult(usageIntent, usageAccessRequestCode)
            }

            2 -> {
                // The notification row opens this app's notification settings; its result polls
                // isNotificationEnabled.
                val notificationIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                notificationIntent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                startActivityForResult(notificationIntent, notificationSettingsRequestCode)
            }

            3 -> {
                // If no activity handles this intent, startActivityForResult throws and the tap is
                // only logged.
                try {
                    val batteryIntent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    // The package URI names this app as the one to exempt.
                    batteryIntent.setData(Uri.parse("package:" + context.packageName))
                    startActivityForResult(batteryIntent, batteryOptimizationRequestCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode and data are ignored; each handler queries the current state instead.
        handlePermissionResult(requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(requestCode)
    }

    private fun handlePermissionResult(requestCode: Int) {
        if (requestCode == storagePermissionRequestCode) {
            val granted = PermissionUtil.get().checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Storage row; the value may become false as well as true.
            items[0].isGranted = granted
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        } else if (requestCode == usageAccessRequestCode) {
            val granted = PermissionUtil.get().isUsageAccessGranted(this)
            items[1].isGranted = granted
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        } else if (requestCode == notificationSettingsRequestCode) {
            // Check once a second, at most five times, until the permission is granted
            lifecycleScope.launch {
                // Trace: attempt takes 1 to 5 while index becomes 2 to 6; after the fifth check
                // index is 6, which exceeds 5, so the loop stops. The first check comes one second
                // after returning.
                var index = 1
                while (true) {
                    val attempt = index++
                    delay(1000)
                    val granted = PermissionUtil.get().isNotificationEnabled(this@PermissionsActivity)
                    if (granted) {
                        // Only ever set to true here; a denial leaves the row unchanged. The loop
                        // runs in lifecycleScope, so it stops if the activity is destroyed.
                        items[2].isGranted = true
                        if (adapter != null) {
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                    LogUtils.logDebug(attempt.toString() + ": " + granted)
                    if (granted || index > 5) {
                        break
                    }
                }
            }
        } else if (requestCode == batteryOptimizationRequestCode) {
            val granted = PermissionUtil.get().isBatteryOptimizationIgnored(this)
            // This code is reached only from the battery row's tap, which exists only when that
            // row was added, so index 3 is present.
            items[3].isGranted = granted
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        }
    }
}
