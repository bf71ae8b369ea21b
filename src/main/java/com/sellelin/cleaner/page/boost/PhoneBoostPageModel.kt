/*
 * Builds an endlessly repeating, constant-speed rotation animator for an image view. A true
 * direction turns it through +360 degrees (clockwise) and false through -360. The caller must
 * start it, and must cancel it to stop.
 */
package com.sellelin.cleaner.page.boost

import android.animation.ObjectAnimator
import android.app.Application
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.network.TextRequest
import com.sellelin.cleaner.base.BaseViewModel

class PhoneBoostPageModel(application: Application) : BaseViewModel<TextRequest>(application) {

    fun createRotateAnimator(
        imageView: ImageView,
        direction: Boolean,
        duration: Long
    ): ObjectAnimator? {
        val va =
            ObjectAnimator.ofFloat(
                imageView,
                "rotation",
                0f,
                if (direction) 360f else -360f
            )
                ?: return null
        va.duration = duration
        va.interpolator = LinearInterpolator()
        va.repeatCount = ObjectAnimator.INFINITE
        return va
    }

}
