/*
 * Gives RecyclerView adapters a shared base over a nullable ArrayList. Subclasses build and bind
 * rows through the two abstract methods. onBindViewHolder attaches any click and long-click
 * listeners, then delegates to bindItemViewHolder. A null list counts as zero items. setItems only
 * swaps the reference, so the view is not refreshed by that call alone.
 */
package com.sellelin.cleaner.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Public and nullable. getItemCount and the click handlers read whatever list is stored here
     * at the time they run.
     */
    var dataList: ArrayList<T>? = null
    private var clickListener: OnItemClickListener<T>? = null
    private var longClickListener: OnItemLongClickListener<T>? = null

    interface OnItemClickListener<T> {
        fun onItemClick(entity: T, pos: Int)
    }

    interface OnItemLongClickListener<T> {
        fun onItemLongClick(entity: T, pos: Int)
    }

    abstract fun createItemViewHolder(viewGroup: ViewGroup?, viewType: Int): BaseViewHolder

    abstract fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // A listener is attached only when one is set at bind time. Setting one later reaches
        // already-bound rows only after they are rebound.
        if (clickListener != null) {
            // Read at click time: rows removed or moved since the bind shift the position.
            viewHolder.itemView.setOnClickListener {
                val pos = viewHolder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) clickListener?.onItemClick(dataList!![pos], pos)
            }
        }

        if (longClickListener != null) {
            viewHolder.itemView.setOnLongClickListener {
                val pos = viewHolder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) longClickListener?.onItemLongClick(dataList!![pos], pos)
                // Returning true consumes the long press, so no ordinary click fires after it.
                return@setOnLongClickListener true
            }
        }

        // Runs after the listeners are attached, so a subclass that sets its own click listener on
        // itemView replaces the base one.
        bindItemViewHolder(viewHolder, position)
    }

    fun getItems(): ArrayList<T>? {
        return dataList
    }

    fun setItems(items: ArrayList<T>?) {
        this.dataList = items
    }

    fun getOnItemLongClickListener(): OnItemLongClickListener<T>? {
        return longClickListener
    }

    fun setOnItemLongClickListener(longClickListener: OnItemLongClickListener<T>?) {
        this.longClickListener = longClickListener
    }

    fun getOnItemClickListener(): OnItemClickListener<T>? {
        return clickListener
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener<T>?) {
        this.clickListener = clickListener
    }
}
