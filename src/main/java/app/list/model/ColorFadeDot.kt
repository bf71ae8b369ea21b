package app.list.model

import android.animation.ArgbEvaluator
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

class ColorFadeDot : ShapeDrawable(OvalShape()) {
    private val argbEvaluator = ArgbEvaluator()
    private val startColor = -0xb6b6b7
    private val endColor = -0x9b9c9

    // Only the paint colour follows the value; the stored fraction is left unchanged.
    var fraction = 0f
        set(value) {
            // Blends each ARGB channel: 0 gives startColor, 1 gives endColor, and 0.5 gives their
            // midpoint.
            paint.color = argbEvaluator.evaluate(value, startColor, endColor) as Int
            invalidateSelf()
        }
}
