/*
 * Clips a view to a rectangle whose vertical bounds share a coordinate space with target.y,
 * turning them into view-local whole pixels and applying them as the view's clip bounds. clipTo
 * sets the clip and unclip removes it. The shared clipRect also drives shouldSkipDraw.
 */
package app.clip

import android.graphics.Rect
import android.view.View
import androidx.annotation.UiThread
import kotlin.math.ceil
import kotlin.math.floor

@UiThread
class ItemClipper(private val target: View) {
    private val clipRect: Rect = Rect()
    private var clipped = false

    fun clipTo(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ) {
        val y = target.y
        // Only top and bottom are shifted by target.y. Starts round up and ends round down, so the
        // rect stays inside the float bounds; for example, top 10.2 with y 5 gives ceil(5.2) = 6.
        clipRect[ceil(left).toInt(), ceil(top - y).toInt(), floor(right).toInt()] =
            floor(bottom - y).toInt()
        target.clipBounds = clipRect
        clipped = true
    }

    fun unclip() {
        if (clipped) {
            clipRect.setEmpty()
            target.clipBounds = null
            clipped = false
        }
    }

    /**
     * This is true when clipRect is empty, or lies wholly below the view's height or wholly above
     * row 0.
     */
    val shouldSkipDraw: Boolean
        get() = clipRect.isEmpty || clipRect.top >= target.height || clipRect.bottom <= 0

    override fun toString(): String {
        return "ItemClipper(clipRect=$clipRect,skipDraw=$shouldSkipDraw)"
    }
}
