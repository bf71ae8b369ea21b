package com.sellelin.cleaner

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README "Start"), not part of `mvn test`: runs the app as the host does. The
 * Application is the manifest's (Robolectric builds it), the first activity is the one the
 * manifest's launcher intent resolves to, and nothing of the app is named here. It prints that
 * screen's activity and the texts of its window after the given seconds (-Dstart.seconds, default
 * 5), and saves a PNG of it (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest has no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, launch).setup()
        val seconds = System.getProperty("start.seconds", "5").toLong()
        for (i in 0 until seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        val activity = controller.get()
        val root = activity.window.decorView
        println("START activity: " + activity.javaClass.name + (if (activity.isFinishing) " (finishing)" else ""))
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        texts.forEach { println("START text: $it") }
        val next = shadowOf(activity).peekNextStartedActivity()
        if (next != null) println("START next: " + next.component?.className + " " + next.extras?.keySet())
        saveScreen(root, File("target/start-screen.png"))
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }

    private fun saveScreen(root: View, file: File) {
        try {
            val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("START screen: " + file.path + " " + root.width + "x" + root.height)
        } catch (e: Throwable) {
            println("START screen: not saved (" + e + ")")
        }
    }
}
