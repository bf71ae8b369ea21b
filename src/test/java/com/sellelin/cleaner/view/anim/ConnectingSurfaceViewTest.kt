/*
 * Runs ConnectingSurfaceView's animation on its render thread inside a plain activity. It checks
 * that stopping and restarting the animation switch the view's layer type, and that destroying the
 * activity ends the render thread. play alternates main-looper passes with 30 ms sleeps so frames
 * passed between the two threads go through. renderThreads counts live threads named surfaceview.
 */
package com.sellelin.cleaner.view.anim

import android.app.Activity
import android.os.Looper
import android.view.View
import com.sellelin.cleaner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Wait

@RunWith(RobolectricTestRunner::class)
class ConnectingSurfaceViewTest {
    /** Lets the render thread and the main looper pass frames back and forth for a while. */
    private fun play() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
    }

    private fun renderThreads() = Thread.getAllStackTraces().keys.count { it.name == "surfaceview" && it.isAlive }

    @Test
    fun stopEndsTheLoopStartPlaysAgainAndLeavingQuitsTheThread() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val view = ConnectingSurfaceView(controller.get())
        controller.get().setContentView(view)
        // surfaceCreated is called by hand with the view's own holder, which starts the render
        // side.
        view.surfaceCreated(view.holder)
        view.startAnimation(listOf(R.mipmap.flag_default))
        play()
        view.stopAnimation()
        play()
        // A stopped animation returns the layer type to NONE, and a restarted one sets HARDWARE.
        assertEquals(View.LAYER_TYPE_NONE, view.layerType)
        view.startAnimation(listOf(R.mipmap.flag_default))
        play()
        assertEquals(View.LAYER_TYPE_HARDWARE, view.layerType)
        controller.pause().stop().destroy()
        // Waits up to 2 s of wall time for the render thread to end after destroy.
        assertTrue(Wait.until(timeoutMs = 2000, sleepMs = 20) { renderThreads() == 0 })
    }
}
