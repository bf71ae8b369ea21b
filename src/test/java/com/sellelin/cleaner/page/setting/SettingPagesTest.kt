/*
 * Checks the settings pages. In the settings list, row 0 opens NotificationSettingActivity, row 2
 * opens AboutUsActivity, and row 1 shows a dialog. The notification settings list shows four
 * reminder switches; each switch's state is read from its drawable resource id, saved in
 * PrefsUtils, and shown again by a freshly built page. The about page shows the package's version
 * name with a "v" prefix.
 */
package com.sellelin.cleaner.page.setting

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.log.PrefsUtils
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.adapter.BaseViewHolder
import com.sellelin.cleaner.databinding.ItemNotificationsettingBinding
import com.sellelin.cleaner.page.about.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.holderAt

@RunWith(RobolectricTestRunner::class)
class SettingPagesTest {

    private fun row(list: RecyclerView, position: Int) = list.holderAt(position) as BaseViewHolder

    @Test
    fun eachSettingsRowOpensItsPage() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val list = activity.binding!!.recyclerView
        val started = shadowOf(RuntimeEnvironment.getApplication())

        row(list, 0).itemView.performClick()
        assertEquals(NotificationSettingActivity::class.java.name, started.nextStartedActivity.component!!.className)

        row(list, 2).itemView.performClick()
        assertEquals(AboutUsActivity::class.java.name, started.nextStartedActivity.component!!.className)

        row(list, 1).itemView.performClick()
        // Idled so that any work the click posts for the dialog has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowDialog.getLatestDialog())
    }

    private fun reminderRows(): List<ItemNotificationsettingBinding> {
        val activity = Robolectric.buildActivity(NotificationSettingActivity::class.java).setup().get()
        val list = activity.binding!!.recyclerView
        return (0 until 4).map { row(list, it).binding as ItemNotificationsettingBinding }
    }

    /**
     * The drawable resource the switch icon was created from, switch_on or switch_off.
     */
    private fun switchOf(row: ItemNotificationsettingBinding) =
        shadowOf(row.ivItemRight.drawable).createdFromResId

    @Test
    fun reminderSwitchFlipsAndPersistsAcrossARestart() {
        val first = reminderRows()
        assertEquals(R.drawable.switch_on, switchOf(first[1]))

        // Tapping the row flips the second switch and stores the new state under
        // reminder_cleaning.
        first[1].root.performClick()
        // The lookup's default is true, so reading false proves that a value was written.
        assertEquals(false, PrefsUtils["reminder_cleaning", true])

        // A newly built page reads the saved state, so only the second switch is off.
        val again = reminderRows()
        assertEquals(listOf(R.drawable.switch_on, R.drawable.switch_off, R.drawable.switch_on, R.drawable.switch_on),
            again.map { switchOf(it) })
    }

    @Test
    fun aboutShowsTheVersionName() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals("v$versionName", activity.binding!!.versionView.text.toString())
    }
}
