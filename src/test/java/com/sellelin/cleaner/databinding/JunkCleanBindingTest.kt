/*
 * Inflates activity_junk_clean through data binding and checks two things. Included layouts must
 * get their own bindings. The cleaning and cleaned setters must switch which include is visible.
 * Setter changes show only after the main looper runs the pending bindings, so every visibility
 * check follows an idle.
 */
package com.sellelin.cleaner.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.sellelin.cleaner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JunkCleanBindingTest {

    @Test
    fun includesAreMappedAndSettersSwitchThePages() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding = DataBindingUtil.inflate<ActivityJunkCleanBinding>(inflater, R.layout.activity_junk_clean, null, false)
        val complete = binding.includeComplete
        // The include's field is the very view found by id in its root.
        assertSame(complete.root.findViewById<TextView>(R.id.tv_complete_title), complete.completeTitleText)
        // The binding is attached to its root view and can be found from it again.
        assertSame(binding, DataBindingUtil.getBinding<ActivityJunkCleanBinding>(binding.root))

        shadowOf(Looper.getMainLooper()).idle()
        // Before any setter runs, the not-clean page shows and the cleaning page is hidden.
        assertEquals(View.VISIBLE, binding.includeNotClean.root.visibility)
        assertEquals(View.GONE, binding.includeCleaning.root.visibility)

        binding.setCleaning(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.includeNotClean.root.visibility)
        assertEquals(View.VISIBLE, binding.includeCleaning.root.visibility)

        var clicked: View? = null
        // Cleaning is turned off before cleaned is turned on; the complete page then shows and the
        // cleaning page hides.
        binding.setCleaning(false)
        binding.setCleaned(true)
        binding.setOnclickListener { clicked = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.includeCleaning.root.visibility)
        assertEquals(View.VISIBLE, complete.root.visibility)
        // The listener set on the binding receives the click of the back button in the layout.
        binding.root.findViewById<View>(R.id.iv_back).performClick()
        assertEquals(R.id.iv_back, clicked?.id)
    }
}
