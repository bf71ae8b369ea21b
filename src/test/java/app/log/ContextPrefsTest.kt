/*
 * Tests ContextPrefs, which stores values through the preferences content provider and keeps their
 * types, and NotificationSettings, whose saved update flag reads true once and then false, while
 * the saved CPU and garbage values remain readable.
 */
package app.log

import app.cleaner.manager.NotificationSettings
import app.preferences.provider.PreferenceColumns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContextPrefsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun valuesGoThroughTheProviderInTheirTypes() {
        // For a key that has never been stored, get returns the default it is given.
        assertEquals(38.2f, ContextPrefs.get(app, "f", 38.2f))
        ContextPrefs.put(app, "f", 41.5f)
        ContextPrefs.put(app, "l", 7L)
        // A second put for the same key replaces the value, so the provider query below finds
        // exactly one row for "l".
        ContextPrefs.put(app, "l", 9L)
        ContextPrefs.put(app, "b", true)
        assertEquals(41.5f, ContextPrefs.get(app, "f", 0f))
        assertEquals(9L, ContextPrefs.get(app, "l", 0L))
        assertTrue(ContextPrefs.get(app, "b", false))
        app.contentResolver.query(PreferenceColumns.CONTENT_URI, null, "key=?", arrayOf("l"), null)!!.use {
            assertEquals(1, it.count)
        }
    }

    @Test
    fun updateFlagIsReportedOnce() {
        // A fresh Robolectric application has no saved state, so the flag starts out false.
        assertFalse(NotificationSettings.instance.isUpdateNotification(app))
        NotificationSettings.instance.saveState(app, true, false, true, 40.5f, 1024L)
        assertTrue(NotificationSettings.instance.isUpdateNotification(app))
        // Reading the flag clears it, so a second read returns false.
        assertFalse(NotificationSettings.instance.isUpdateNotification(app))
        // The stored values outlast the consumed flag and keep their float and long types.
        assertEquals(40.5f, NotificationSettings.instance.getUpdateNotificationCpuSize(app))
        assertEquals(1024L, NotificationSettings.instance.getUpdateNotificationGarbageSize(app))
    }
}
