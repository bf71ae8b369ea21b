/*
 * Draws a circular progress ring: one arc starts at twelve o'clock and covers progress percent of
 * the circle, and a track arc covers the rest. The intrinsic size is fixed at construction, and
 * alpha and the color filter apply through an offscreen layer.
 */
package app.clean.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.sellelin.cleaner.R
import kotlin.math.roundToInt

class CircleProgressDrawable : Drawable {
    private val progressPaint = Paint()
    private val trackPaint = Paint()
    private val overlayPaint = Paint()
    private var progress = 0
    private var size = 0f

    /**
     * With the no-arg constructor the paints are left unstyled and size stays 0, so the intrinsic
     * size is reported as 0x0.
     */
    constructor()

    constructor(progress: Int, context: Context, initMin: Float) : this() {
        this.progress = progress
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = 8f
        progressPaint.color =  context.getColor(R.color.circle_progress)

        trackPaint.isAntiAlias = true
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = 8f
        trackPaint.color = context.getColor(R.color.circle_progress_bg)
        size = initMin
    }

    override fun draw(canvas: Canvas) {
        // The ring is inset by 8 on each side of a size-by-size square; the bounds set on the
        // drawable are not used.
        val rect = RectF(8f, 8f, size - 8f, size - 8f)
        // Float division keeps the fraction: progress 25 gives 90 degrees, and 33 gives 118.8.
        val sweptAngle = 360 * progress / 100f
        // Starts at the top and runs clockwise; the track arc covers the remaining angle. Both are
        // drawn on a layer that overlayPaint's alpha and color filter apply to.
        val layer = canvas.saveLayer(null, overlayPaint)
        canvas.drawArc(rect, -90f, sweptAngle, false, progressPaint)
        canvas.drawArc(rect, -90f + sweptAngle, 360f - sweptAngle, false, trackPaint)
        canvas.restoreToCount(layer)
    }

    /**
     * Both dimensions come from the rounded initMin, so the drawable is always square.
     */
    override fun getIntrinsicHeight(): Int = size.roundToInt()

    override fun getIntrinsicWidth(): Int = size.roundToInt()

    override fun setAlpha(alpha: Int) {
        overlayPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        overlayPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
