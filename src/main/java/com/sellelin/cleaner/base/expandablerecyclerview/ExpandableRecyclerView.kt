package com.sellelin.cleaner.base.expandablerecyclerview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView for an [ExpandableAdapter].
 */
class ExpandableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    fun requireAdapter(): ExpandableAdapter<*> =
        adapter as? ExpandableAdapter<*> ?: throw IllegalStateException("adapter is not an ExpandableAdapter")

    /** The attached holder of a group's parent row, or null when that row is not laid out. */
    fun findGroupViewHolder(groupPosition: Int): ExpandableAdapter.ViewHolder? {
        val adapter = adapter as? ExpandableAdapter<*> ?: return null
        if (groupPosition < 0 || groupPosition >= adapter.getGroupCount()) return null
        return findViewHolderForAdapterPosition(adapter.getGroupAdapterPosition(groupPosition)) as? ExpandableAdapter.ViewHolder
    }

    /** Draws with the child's alpha, so decorations fade with rows that animate in or out. */
    fun drawOnChild(canvas: Canvas, child: View, block: (Canvas) -> Unit) {
        val alpha = (child.alpha * 255).toInt()
        val saved = if (alpha < 255) canvas.saveLayerAlpha(null, alpha) else canvas.save()
        block(canvas)
        canvas.restoreToCount(saved)
    }
}
