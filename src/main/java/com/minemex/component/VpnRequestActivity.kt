/*
 * Asks for VPN permission, but only while the current settings select "vpn" mode; otherwise the
 * activity closes at once. When the screen is locked, it waits for the user-present broadcast
 * before launching the permission contract. In every case where the contract is launched, the
 * result callback shows a notice if permission was granted and then finishes the activity.
 */
package com.minemex.component

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import core.AppHost
import app.res.vpn.AppResources
import lib.vpn.result.util.ReceiverFactory
import proxylib.core.ui.contract.VpnPermissionContract

/**
 * VPN 权限申请器。
 */
class VpnRequestActivity : AppCompatActivity() {

    private var unlockReceiver: BroadcastReceiver? = null
    /**
     * AndroidX requires result launchers to be registered before the activity reaches STARTED, so
     * the launcher is set up as a field.
     */
    private val vpnPermissionLauncher = registerForActivityResult(VpnPermissionContract()) { allowed ->
        if (allowed) {
            Toast.makeText(this, AppResources.VpnMessages.vpnRequestNotice, Toast.LENGTH_LONG).show()
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val settings = AppHost.AppContext.currentSettings()
        if (settings.serviceMode() != "vpn") {
            finish()
            return
        }

        val keyguard = ContextCompat.getSystemService(this, KeyguardManager::class.java)!!
        if (keyguard.isKeyguardLocked) {
            // 锁屏时等用户解锁后再申请权限
            unlockReceiver = ReceiverFactory.broadcastReceiver { _, _ ->
                vpnPermissionLauncher.launch(null)
            }
            // Registered only in the locked branch, so onDestroy has something to unregister only
            // in that case.
            registerReceiver(unlockReceiver, IntentFilter(Intent.ACTION_USER_PRESENT))
        } else {
            vpnPermissionLauncher.launch(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when the screen was unlocked at start, so nothing is unregistered then.
        unlockReceiver?.let { unregisterReceiver(it) }
    }
}
