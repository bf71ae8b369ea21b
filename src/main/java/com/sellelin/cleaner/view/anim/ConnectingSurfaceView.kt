/*
 * Plays a list of drawable resource IDs as a frame animation on a transparent SurfaceView kept
 * above other views, at about one frame every 66 ms. startAnimation posts run to a Handler on a
 * private HandlerThread. run decodes and draws each frame there, then posts back to the UI thread,
 * which either schedules another pass or stops. The UI thread and the render thread share
 * isRunning, which is volatile and checked before each frame, and the resourceIds list.
 * stopAnimation clears both and removes any pending pass.
 */
package com.sellelin.cleaner.view.anim

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

class ConnectingSurfaceView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback, Runnable {

    companion object {
        /**
         * Target frame time; time spent drawing is subtracted, e.g. a 20 ms decode and draw leads
         * to a 46 ms sleep, and anything over 66 ms leads to no sleep.
         */
        private const val FRAME_INTERVAL_MS = 66L
    }

    private var holder: SurfaceHolder? = null
    private var drawRect: RectF? = null
    private val renderThread = HandlerThread("surfaceview")
    private var handler: Handler? = null
    @Volatile
    private var isRunning = false
    /**
     * Set only in surfaceCreated; until then, passes are posted with a 1000 ms delay instead of
     * immediately.
     */
    private var surfaceReady = false

    /**
     * A copy-on-write list lets the UI thread clear or refill it while run copies it on the render
     * thread.
     */
    private val resourceIds = CopyOnWriteArrayList<Int>()

    private var isLoop = true

    init {
        initHolder()
    }

    private fun initHolder() {
        holder = getHolder()
        holder ?: return
        holder?.addCallback(this)
        isFocusable = true
        // 避免层级过低，导致播放被其他控件遮挡，首先保证播放的控制在最上层。
        setZOrderOnTop(true)
        // 使用透明的像素格式。
        holder?.setFormat(PixelFormat.TRANSPARENT)

        // Started once here, so its looper exists when startAnimation builds the Handler on it;
        // quit when the view leaves its window.
        renderThread.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After quitSafely, the looper finishes messages already due and then stops; any later
        // postDelayed on this handler is not delivered.
        renderThread.quitSafely()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // 在 surfaceCreated 完成之前，无法进行绘制操作，可通过使用延时操作来避免。
        isRunning = true
        // Frames draw only while isRunning is true. stopAnimation clears it, and this callback or
        // startAnimation sets it again.
        surfaceReady = true
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Stopping here keeps the render thread from trying to lock a canvas on a surface that no
        // longer exists.
        stopAnimation()
    }

    /**
     * 处理播放顺序
     */
    override fun run() {
        // Runs on renderThread. isRunning is checked before each frame, so a stop takes effect
        // between frames. A copy is played, so the UI thread may clear or refill the ids meanwhile.
        val frames = ArrayList(resourceIds)
        val lastIndex = frames.size - 1
        if (lastIndex >= 0) {
            for (index in 0..lastIndex) {
                if (!isRunning) {
                    break
                }
                try {
                    val frameStartTime = SystemClock.elapsedRealtime()
                    drawResource(frames[index])
                    val sleepMs = Math.max(
                        0L,
                        FRAME_INTERVAL_MS - (SystemClock.elapsedRealtime() - frameStartTime)
                    )
                    // An InterruptedException here is caught below, so the pass goes on to the
                    // next frame.
                    Thread.sleep(sleepMs)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Posted to the UI thread because both follow-ups change view state through setLayerType.
        post { onSequenceFinished() }
    }

    private fun onSequenceFinished() {
        // A loop pass is only scheduled if stopAnimation has not cleared isRunning during the
        // pass.
        if (isLoop && isRunning) {
            scheduleNextFrame()
        } else {
            stopAnimation()
        }
    }

    private fun scheduleNextFrame() {
        val delayMs = if (surfaceReady) 0L else 1000L
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // handler is non-null here because run is only ever posted through a handler made in
        // startAnimation.
        handler!!.postDelayed(this, delayMs)
    }

    @JvmOverloads
    fun startAnimation(resourceIds: List<Int>?, isLoop: Boolean = true) {
        // Stored before the empty check, so even a call with no frames changes the loop setting
        // for the current animation.
        this.isLoop = isLoop
        if (resourceIds == null || resourceIds.size == 0) {
            return
        }
        visibility = View.VISIBLE
        this.resourceIds.clear()
        this.resourceIds.addAll(resourceIds)
        isRunning = true
        // Needs renderThread's looper, which exists because the thread was started in initHolder.
        handler = Handler(renderThread.looper)
        val delayMs = if (surfaceReady) 0L else 1000L
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // 延时播放
        handler!!.postDelayed(this, delayMs)
    }

    fun stopAnimation() {
        // Clearing the list does not stop a pass in progress, since run plays its own copy;
        // clearing isRunning is what stops it.
        resourceIds.clear()
        setLayerType(LAYER_TYPE_NONE, null)
        isRunning = false
        // handler is null until the first startAnimation call.
        handler ?: return
        handler!!.removeCallbacks(this)
    }

    /**
     * 播放解码后的本地资源图片，需要开子线程避免阻塞主线程。
     */
    private fun drawResource(resId: Int) {
        val surfaceHolder = holder!!
        // lockCanvas gives null when the surface is not valid; that frame is skipped.
        val canvas = surfaceHolder.lockCanvas() ?: return
        val bitmap = loadBitmap(resId)
        if (bitmap != null) {
            // CLEAR mode ignores the colour and wipes the canvas to transparent, so the previous
            // frame does not show through.
            canvas.drawColor(Color.RED, PorterDuff.Mode.CLEAR)
            // 控制播放区域的位置和尺寸：画布使用 Surface 自身的坐标，铺满整个视图。
            drawRect = RectF(
                0f, 0f, width.toFloat(), height.toFloat()
            )
            // A null source rectangle scales the whole bitmap into drawRect.
            canvas.drawBitmap(bitmap, null, drawRect!!, null)
        }
        // The canvas is unlocked even when decoding failed, so the surface is never left locked.
        surfaceHolder.unlockCanvasAndPost(canvas)
    }

    private fun loadBitmap(resId: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // decodeResource returns null for data it cannot decode; a thrown exception also
            // leaves null, and that frame is drawn as nothing.
            bitmap = BitmapFactory.decodeResource(resources, resId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }
}
