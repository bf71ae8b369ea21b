/*
 * Builds the cooler screen's endless rotation animators for its ring images.
 */
package com.sellelin.cleaner.page.cooler

import android.animation.ObjectAnimator
import android.app.Application
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.network.TextRequest
import com.sellelin.cleaner.base.BaseViewModel

class CpuCoolerPageModel(application: Application) : BaseViewModel<TextRequest>(application) {

    /**
     * Turns from 0 to 360 degrees, or to -360 when not clockwise, at a constant linear rate and
     * restarts forever.
     */
    fun createRotationAnimator(view: ImageView, clockwise: Boolean, duration: Long) = ObjectAnimator.ofFloat(view, "rotation", 0f, (if(clockwise) 360f else -360f)).takeIf { null != it }?.apply {
        this.duration = duration
        interpolator = LinearInterpolator()
        repeatCount = ObjectAnimator.INFINITE
    }
}
