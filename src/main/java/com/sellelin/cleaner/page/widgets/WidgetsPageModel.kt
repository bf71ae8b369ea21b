package com.sellelin.cleaner.page.widgets

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.log.GlideUtils
import app.network.TextRequest
import com.sellelin.cleaner.base.BaseViewModel

class WidgetsPageModel(application: Application) : BaseViewModel<TextRequest>(application) {

    /** Draws the widget preview the way the tools widget draws its images. */
    fun createProgressBitmap(drawable: Drawable): Bitmap? = GlideUtils.instance.drawableToBitmap(drawable)
}
