/*
 * Draws each settings entry as a single text row showing the entry's content.
 */
package com.sellelin.cleaner.page.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.adapter.BaseAdapter
import com.sellelin.cleaner.base.adapter.BaseViewHolder
import com.sellelin.cleaner.databinding.ItemSettingBinding
import app.settings.rating.SettingModel

class SettingAdapter : BaseAdapter<SettingModel>() {
    override fun createItemViewHolder(viewGroup: ViewGroup?, viewType: Int): BaseViewHolder {
        // The layout inflated here must produce an ItemSettingBinding, because bindItemViewHolder
        // casts to that type.
        val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(viewGroup!!.context), R.layout.item_setting, viewGroup, false)
        return BaseViewHolder(viewDataBinding)
    }

    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val binding =
            (viewHolder as BaseViewHolder).binding as ItemSettingBinding
        // With no data list attached, the row is left unbound.
        dataList ?: return
        val item = dataList!![position]
        binding.tvItemSetting.text = item.content
    }
}
