/*
 * Binds CompleteModel items into item_complete rows, each showing the item's content text, button
 * label and left icon. A tap on the row's button goes to the optional onSubItemClickListener, with
 * the item and the position it was bound at.
 */
package com.sellelin.cleaner.page.complete

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.dialog.model.CompleteModel
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.adapter.BaseAdapter
import com.sellelin.cleaner.base.adapter.BaseViewHolder
import com.sellelin.cleaner.databinding.ItemCompleteBinding

class CompleteAdapter : BaseAdapter<CompleteModel>() {
    var onSubItemClickListener: OnItemClickListener<CompleteModel>? = null

    /**
     * The row is inflated with attachToRoot false because RecyclerView adds it to the parent
     * itself; the !! makes a null parent throw here.
     */
    override fun createItemViewHolder(viewGroup: ViewGroup?, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup!!.context),
                R.layout.item_complete, viewGroup, false
            )
        )
    }

    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemBinding = (viewHolder as BaseViewHolder).binding
        val binding = itemBinding as ItemCompleteBinding
        // With no list set, the holder returns early and keeps whatever content it was last bound
        // with.
        val items = dataList ?: return
        val itemBean = items[position]
        binding.tvItemContent.setText(itemBean.content)
        binding.btnComplete.setText(itemBean.btn)
        binding.ivItemLeft.setImageResource(itemBean.leftResId)
        binding.btnComplete.setOnClickListener { onSubItemClickListener?.onItemClick(itemBean, position) }
    }

    interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int)
    }
}
