/*
 * Builds the endless ring rotations for the battery saver screen; ad loading comes from
 * BaseViewModel.
 */
package com.sellelin.cleaner.page.battery

import android.animation.ObjectAnimator
import android.app.Application
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.sellelin.cleaner.base.BaseViewModel
import app.network.TextRequest

class BatterySaverPageModel(application: Application) :
    BaseViewModel<TextRequest>(application) {

    /**
     * reverse true turns the view from 0 to 360 degrees and false from 0 to -360, so the two
     * choices spin opposite ways; linear interpolation and infinite repeat give a steady endless
     * spin.
     */
    fun createRotationAnimator(imageView: ImageView, reverse: Boolean, duration: Long): ObjectAnimator? {
        val animator: ObjectAnimator? = ObjectAnimator.ofFloat(
            imageView,
            "rotation",
            0.0f,
            (if (reverse) 360.0f else -360.0f)
        )

        if (animator == null) return null
        animator.setDuration(duration)
        animator.setInterpolator(LinearInterpolator())
        animator.setRepeatCount(ObjectAnimator.INFINITE)
        return animator
    }
}
