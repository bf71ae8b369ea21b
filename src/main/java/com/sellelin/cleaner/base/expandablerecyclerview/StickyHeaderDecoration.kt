/*
 * Pins a header for the group at the top of an expandable list: on each draw it finds the topmost
 * visible child, maps it to its group, keeps its own view holder bound to that group's header, and
 * passes the header view and a vertical offset to onShowHeader to display it. It does nothing
 * unless the list is an ExpandableRecyclerView backed by an ExpandableAdapter. The cached holder,
 * its view type and bound group are shared with an observer on the adapter, which clears or
 * rebinds the holder when data changes.
 */
package com.sellelin.cleaner.base.expandablerecyclerview

import android.graphics.Canvas
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(
    private val onShowHeader: (View, Float) -> Unit
) : RecyclerView.ItemDecoration() {


    /**
     * Picks the first child whose span crosses y = 0, e.g. y = -30 with height 100; returns null
     * if no child does, which makes onDraw skip the frame.
     */
    private fun findTopChildHolder(recyclerView: RecyclerView): RecyclerView.ViewHolder? {
        return recyclerView.children.firstOrNull { child ->
            child.y <= 0 && child.y + child.height > 0
        }?.let { recyclerView.getChildViewHolder(it) }
    }

    private var adapter: ExpandableAdapter<ExpandableAdapter.ViewHolder>? = null
    private var headerViewType: Int? = null
    private var headerHolder: ExpandableAdapter.ViewHolder? = null
    /**
     * Group position the header is bound to; NO_POSITION forces a rebind on the next draw.
     */
    private var boundPosition: Int = RecyclerView.NO_POSITION
    private val changeObserver: RecyclerView.AdapterDataObserver =
        object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // A full change may alter anything, so the holder is dropped and recreated on the
                // next draw.
                headerHolder = null
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                val adapter = adapter ?: return
                val holder = headerHolder ?: return
                val boundPosition = adapter.getGroupAdapterPosition(boundPosition)
                // Rebinds in place only when the changed range holds the bound group's adapter
                // position, passing the payload along if there is one.
                if (boundPosition in positionStart until positionStart + itemCount) {
                    val payloads = payload?.let { mutableListOf(payload) } ?: mutableListOf()
                    adapter.onBindViewHolder(holder, boundPosition, payloads)
                }
            }
        }

    override fun onDraw(c: Canvas, p: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, p, state)

        val parent = p as? ExpandableRecyclerView ?: return

        @Suppress("UNCHECKED_CAST")
        val adapter = (parent.adapter as? ExpandableAdapter<ExpandableAdapter.ViewHolder>) ?: return

        // A new adapter gets the observer moved to it, and the old holder is dropped because it
        // came from the previous adapter.
        if (this.adapter != adapter) {
            this.adapter?.unregisterAdapterDataObserver(changeObserver)
            this.adapter = adapter
            this.adapter!!.registerAdapterDataObserver(changeObserver)
            headerHolder = null
        }

        val topGroupPosition =
            findTopChildHolder(parent)?.let { adapter.getItemPosition(it)?.getGroupPosition() }
                ?: return

        val headerViewType = adapter.getGroupViewType(topGroupPosition)


        // A new view type needs a new holder, and resetting boundPosition makes the step below
        // bind it.
        if (headerHolder == null || this.headerViewType != headerViewType) {

            boundPosition = RecyclerView.NO_POSITION

            this.headerViewType = headerViewType

            headerHolder = adapter.onCreateViewHolder(parent, headerViewType)
        }

        val headerHolder = headerHolder ?: return

        if (boundPosition != topGroupPosition) {
            adapter.onBindViewHolder(
                headerHolder,
                adapter.getGroupAdapterPosition(topGroupPosition),
                mutableListOf()
            )
            boundPosition = topGroupPosition
        }

        val nextHolder = parent.findGroupViewHolder(topGroupPosition + 1)

        // Pushes the header up as the next group's header arrives: next at y = 40 with header
        // height 60 gives -20.
        val offsetY = nextHolder?.itemView?.let {
            it.y - headerHolder.itemView.height
        } ?: 0f

        // Positive offsets become 0, so the header is never drawn below the top.
        onShowHeader(headerHolder.itemView, offsetY.coerceAtMost(0f))
    }


    companion object {
        private const val TAG = "ExpandStickyHeaderD"
    }
}
