/*
 * Draws each reminder setting as a row with a title, a subtitle and a switch icon that follows the
 * row's reminder flag.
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
import com.sellelin.cleaner.databinding.ItemNotificationsettingBinding
import app.settings.rating.NotificationSettingModel

class NotificationSettingAdapter : BaseAdapter<NotificationSettingModel>() {
    override fun createItemViewHolder(viewGroup: ViewGroup?, viewType: Int): BaseViewHolder {
        // bindItemViewHolder later casts this binding to ItemNotificationsettingBinding, so the
        // inflated layout and that cast have to change together.
        val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(viewGroup!!.context), R.layout.item_notificationsetting, viewGroup, false)
        return BaseViewHolder(viewDataBinding)
    }

    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val binding =
            (viewHolder as BaseViewHolder).binding as ItemNotificationsettingBinding
        // With no data list attached, the row is left unbound instead of failing on the list
        // access below.
        dataList ?: return
        val item = dataList!![position]
        binding.tvItemTitle.text = item.title
        binding.tvItemContent.text = item.content
        // The icon only shows the current flag; the toggle itself happens in the activity's item
        // click handler.
        binding.ivItemRight.setImageResource(
            if (item.reminder) R.drawable.switch_on
            else R.drawable.switch_off
        )
    }
}
