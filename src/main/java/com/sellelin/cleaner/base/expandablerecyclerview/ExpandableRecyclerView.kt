package com.sellelin.cleaner.base.expandablerecyclerview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView that shows an ExpandableAdapter.
 */
class ExpandableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    fun requireAdapter(): ExpandableAdapter<*> = adapter as ExpandableAdapter<*>

    /** Draws with the child's alpha, so a line drawn for a fading row fades with it. */
    fun drawOnChild(canvas: Canvas, child: View, block: (Canvas) -> Unit) {
        val save = canvas.saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), (child.alpha * 255).toInt())
        block(canvas)
        canvas.restoreToCount(save)
    }

    fun findGroupViewHolder(groupPosition: Int): ExpandableAdapter.ViewHolder? {
        if (groupPosition >= requireAdapter().getGroupCount()) return null
        return findViewHolderForAdapterPosition(requireAdapter().getGroupAdapterPosition(groupPosition))
            as? ExpandableAdapter.ViewHolder
    }
}
