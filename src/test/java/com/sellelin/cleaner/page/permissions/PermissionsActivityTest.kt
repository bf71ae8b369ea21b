/*
 * Checks the first three rows of the permissions page. Row 0 requests WRITE_EXTERNAL_STORAGE; once
 * the permission is granted and the result delivered, the enable button gives way to the
 * right-hand icon. Rows 1 and 2 start the usage-access and app-notification system screens. Rows
 * are read back through holderAt and their ItemPermissionBinding.
 */
package com.sellelin.cleaner.page.permissions

import android.Manifest
import android.app.NotificationManager
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sellelin.cleaner.base.adapter.BaseViewHolder
import com.sellelin.cleaner.databinding.ItemPermissionBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.holderAt

@RunWith(RobolectricTestRunner::class)
class PermissionsActivityTest {

    /**
     * Looked up again on each call, so a row that was rebound after a change is read as it is now.
     */
    private fun row(list: RecyclerView, position: Int) =
        (list.holderAt(position) as BaseViewHolder).binding as ItemPermissionBinding

    @Test
    fun storageRowShowsGrantedOnceThePermissionIsGranted() {
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        val list = activity.binding!!.recyclerView
        assertEquals(View.VISIBLE, row(list, 0).btnItemEnable.visibility)

        row(list, 0).btnItemEnable.performClick()
        // The storage permission is at index 1 of the requested list, so the click requests at
        // least two permissions.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            shadowOf(activity).lastRequestedPermission.requestedPermissions[1])
        // The shadow grant comes first, then the result is delivered by hand with request code 1
        // and result 0, which is PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(0))

        assertEquals(View.VISIBLE, row(list, 0).ivItemRight.visibility)
        assertEquals(View.GONE, row(list, 0).btnItemEnable.visibility)
    }

    @Test
    fun usageAndNotificationButtonsOpenTheirSystemScreens() {
        val app = RuntimeEnvironment.getApplication()
        // Notifications are disabled, so the notification row keeps its enable button, as checked
        // below.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        val list = activity.binding!!.recyclerView
        val started = shadowOf(activity)

        row(list, 1).btnItemEnable.performClick()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, started.nextStartedActivity.action)

        assertEquals(View.VISIBLE, row(list, 2).btnItemEnable.visibility)
        row(list, 2).btnItemEnable.performClick()
        val notifications = started.nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.action)
        // The notification intent names this app through EXTRA_APP_PACKAGE.
        assertEquals(app.packageName, notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
