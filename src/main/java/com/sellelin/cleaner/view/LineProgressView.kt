/*
 * Draws a horizontal progress bar: a stroked, rounded track with a filled, rounded bar over it
 * whose right edge follows a 0–100 percentage. Sizes and colours come from the CProgressView
 * styleable in init. onMeasure fixes the track rectangle once the size is known, while onDraw
 * rebuilds the bar rectangle on every frame from the current progress, so setProgress only needs
 * to store the value and invalidate.
 */
package com.sellelin.cleaner.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.sellelin.cleaner.R

class LineProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    private var strokeWidth = 0f
    private var barHeight = 0f
    private var shadowPaint: Paint? = null
    private var trackPaint: Paint? = null
    private var progressPaint: Paint? = null
    private var labelPaint: Paint? = null
    private var edgePadding = 0f
    private var trackRect: RectF? = null
    private var progressRect: RectF? = null
    private var progress = 0
    private var contentWidth = 0
    private var contentHeight = 0

    fun setProgress(progress: Int) {
        this.progress = progress
        // invalidate schedules onDraw, which recomputes progressRect from the new value.
        invalidate()
    }

    fun getProgress(): Double {
        return progress.toDouble()
    }

    private fun updateProgressRect() {
        // Maps progress to an x position between edgePadding and contentWidth minus edgePadding,
        // e.g. width 500, padding 40, progress 50: 420 * 50 / 100 + 80 - 40 = 250.
        val lastRectRight =
            (contentWidth - edgePadding - edgePadding) * progress / 100 + edgePadding * 2 - edgePadding
        // 对于进度的绘制区域，考虑左右端边距、控件的宽高、进度等因素，计算出一个合适的绘制矩形即可。
        progressRect = RectF(
            strokeWidth + strokeWidth / 2,
            contentHeight / 2 - barHeight / 2 + strokeWidth / 2,
            lastRectRight,
            contentHeight / 2 + barHeight / 2 - strokeWidth / 2
        )
    }

    /**
     * Depends on onMeasure having run first, because trackRect is only created there.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updateProgressRect()
        // 绘制背景
        canvas.drawRoundRect(trackRect!!, barHeight / 2, barHeight / 2, trackPaint!!)
        // 绘制进度
        if (progress in 1..100) {
            canvas.drawRoundRect(progressRect!!, barHeight / 2, barHeight / 2, progressPaint!!)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        contentWidth = measuredWidth - paddingLeft - paddingRight
        contentHeight = measuredHeight - paddingTop - paddingBottom
        // 确定背景绘制的矩形，高度一定，宽度匹配控件。通过边线的宽度对绘制开始、结束的位置进行适当的调整。
        trackRect = RectF(
            strokeWidth, contentHeight / 2 - barHeight / 2, contentWidth - strokeWidth,
            contentHeight / 2 + barHeight / 2
        )
    }

    init {
        val attributes: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CProgressView)
        progress = attributes.getInteger(R.styleable.CProgressView_cpv_progress, 0)
        // getDimension returns pixels; the fallback values are raw pixels, not dp.
        barHeight = attributes.getDimension(R.styleable.CProgressView_cpv_barHeight, 40f)
        strokeWidth = attributes.getDimension(R.styleable.CProgressView_cpv_barStrokeWidth, 10f)
        edgePadding = attributes.getDimension(R.styleable.CProgressView_cpv_edgePadding, 40f)
        trackPaint = Paint()
        trackPaint!!.style = Paint.Style.STROKE
        trackPaint!!.strokeCap = Paint.Cap.ROUND
        trackPaint!!.isAntiAlias = true
        trackPaint!!.isDither = true
        // Only the track is stroked; the progress paint fills its rectangle, so this width has no
        // effect on the bar.
        trackPaint!!.strokeWidth = strokeWidth
        trackPaint!!.color = attributes.getColor(
            R.styleable.CProgressView_cpv_barTrackColor,
            resources.getColor(R.color.bar, context.theme)
        )
        progressPaint = Paint()
        progressPaint!!.style = Paint.Style.FILL
        progressPaint!!.strokeCap = Paint.Cap.ROUND
        progressPaint!!.isAntiAlias = true
        progressPaint!!.isDither = true
        progressPaint!!.color = attributes.getColor(
            R.styleable.CProgressView_cpv_progressColor,
            resources.getColor(R.color.barProgress, context.theme)
        )
        // Recycling is done only after every attribute has been read.
        attributes.recycle()
    }
}
