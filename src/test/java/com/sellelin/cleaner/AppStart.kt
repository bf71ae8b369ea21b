package com.sellelin.cleaner

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.proxy.backend.BackendServer
import collector.CollectorServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.Wait
import java.io.File
import java.time.Duration

/**
 * The start command (README "Start"), not part of `mvn test`: runs the app as the host does. The
 * Application is the manifest's (Robolectric builds it), the first activity is the one the
 * manifest's launcher intent resolves to, and nothing of the app is named here. The stand-in
 * collector and VPN backend (stubs/) run on loopback first, and the app's collector.url and
 * backend.url settings point at them. It prints that screen's activity and the texts of its window
 * after the given seconds (-Dstart.seconds, default 5), and saves a PNG of it
 * (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    companion object {
        private var collector: CollectorServer? = null
        private var backend: BackendServer? = null

        /** A string of the app's res/values, read from the files: the app is not built yet here. */
        private fun resString(name: String) = CollectorServer.resourceString(File("src/main/res/values"), name)

        // Runs before Robolectric creates the Application, so its start already reaches the servers.
        @BeforeClass
        @JvmStatic
        fun startServers() {
            val c = CollectorServer(resString("body_aes"), resString("cleaner_k"), resString("cleaner_v"), null, System.out)
            System.setProperty("collector.url", c.start(0))
            collector = c
            val b = BackendServer(File("src/main/res/raw/vpn_servers.json").readText(), listOf(resString("cleaner_rkey")))
            System.setProperty("backend.url", b.start(0))
            backend = b
            println("START servers: collector " + System.getProperty("collector.url") + ", VPN backend " + System.getProperty("backend.url"))
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            collector?.stop()
            backend?.stop()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest has no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, launch).setup()
        val seconds = System.getProperty("start.seconds", "5").toLong()
        Wait.until(step = Duration.ofMillis(100), sleepMs = 10, passes = (seconds * 10).toInt()) { false }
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
