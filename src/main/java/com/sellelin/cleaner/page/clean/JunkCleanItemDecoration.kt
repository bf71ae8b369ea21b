/*
 * Spaces and separates the rows of an expandable junk list. It adds a top gap before each group
 * row and before a group's first child, and draws a thin divider under every child row except the
 * last one in its group. Both hooks cast the RecyclerView to ExpandableRecyclerView and get row
 * positions through its adapter, so the decoration only works on that view type. Sizes are given
 * in dp and converted with the system display metrics.
 */
package com.sellelin.cleaner.page.clean

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.sellelin.cleaner.base.expandablerecyclerview.ExpandableAdapter
import com.sellelin.cleaner.base.expandablerecyclerview.ExpandableAdapter.ElementInfo
import com.sellelin.cleaner.base.expandablerecyclerview.ExpandableAdapter.ViewHolder
import com.sellelin.cleaner.base.expandablerecyclerview.ExpandableRecyclerView

/**
 *  选择下拉分割线
 */
class JunkCleanItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * The divider is a light gray, 1dp line.
     */
    private val paint = Paint().apply {
        color = 0xfff6f6f8.toInt()
        strokeWidth = 1.toPx()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        parent as ExpandableRecyclerView
        val adapter: ExpandableAdapter<*> = parent.requireAdapter()
        val vh = parent.getChildViewHolder(view)
        val parentItem = adapter.isParentViewType(vh.itemViewType)
        // The gap goes above every group row and above the child whose childOrder is 0, which
        // separates each block from the one above it.
        if (parentItem || adapter.getElementInfo(vh as ViewHolder).childOrder == 0) {
            outRect.top = 12.toPx().toInt()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        parent as ExpandableRecyclerView
        val adapter: ExpandableAdapter<*> = parent.requireAdapter()
        val layoutManager = parent.layoutManager!!
        val childList = parent.children
        childList.forEach { itemView ->
            val vh = parent.getChildViewHolder(itemView)
            val params = vh.itemView.layoutParams as RecyclerView.LayoutParams

            val elementInfo: ElementInfo = adapter.getElementInfo(vh as ViewHolder)
            val groupPosition = elementInfo.groupPosition
            val childPosition = elementInfo.childPosition
            val childCount = adapter.getChildCount(groupPosition)

            // Group rows never get a divider; only child rows reach the drawing code.
            if (!adapter.isParentViewType(vh.itemViewType)) {
                // no divider below the last child of a group
                if (childPosition == childCount - 1) {
                    return@forEach
                }
                // Adding translationY keeps the line attached to its row while item animations
                // move it.
                val y = layoutManager.getDecoratedBottom(itemView) + itemView.translationY

                parent.drawOnChild(c, itemView) {
                    // The line is inset 10dp plus the padding and margin at the start, but only by
                    // padding and margin at the end.
                    it.drawLine(
                        parent.paddingStart + 10.toPx() + params.marginStart, // startX
                        y, // startY
                        parent.width - parent.paddingEnd - params.marginEnd.toFloat(), // endX
                        y, // endY
                        paint
                    )
                }
            }
        }

    }

    /**
     * Converts with Resources.getSystem() rather than a context, so it uses the device's default
     * display metrics.
     */
    private fun Number.toPx(): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics
    )
}
