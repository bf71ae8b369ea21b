/*
 * Binds AppModel rows into item_app_manager views and routes taps on the uninstall icon to a
 * separate listener, apart from the row click listener kept by BaseAdapter. The owning activity
 * sets this listener; while it is null, the icon does nothing.
 */
package com.sellelin.cleaner.page.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.log.FormatUtils
import app.model.AppModel
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.adapter.BaseAdapter
import com.sellelin.cleaner.base.adapter.BaseViewHolder
import com.sellelin.cleaner.databinding.ItemAppManagerBinding

class AppManagerAdapter() : BaseAdapter<AppModel>() {
    var onSubItemClickListener: OnSubItemClickListener<AppModel>? = null

    private fun dispatchSubItemClick(item: AppModel, position: Int) {
        onSubItemClickListener?.onSubItemClick(item, position)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseViewHolder
        val binding = viewHolder.binding as ItemAppManagerBinding
        // With no data list, the row is left as it was.
        val items = dataList ?: return
        val item = items[position]

        binding.title.text = item.name
        binding.content.text = item.packageName
        binding.sizeString.text = FormatUtils.formatSize(item.appSize)
        binding.ivAppIcon.setImageURI(item.appIconUri)
        // The click handler captures the item and position of this bind, and a rebind replaces it.
        binding.ivUninstall.setOnClickListener {
            dispatchSubItemClick(item, position)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        // parent must be non-null; the row is inflated without attaching, since RecyclerView adds
        // it itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent!!.context), R.layout.item_app_manager, parent, false
        )
        return BaseViewHolder(binding)
    }

    interface OnSubItemClickListener<T> {
        fun onSubItemClick(item: T, position: Int)
    }
}
