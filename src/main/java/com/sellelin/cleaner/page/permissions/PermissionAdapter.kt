/*
 * Inflates item_permission rows through data binding and fills each from a PermissionModel:
 * content text, left icon, access label, and either a granted mark or an enable button. Tapping
 * the enable button passes the button's view id, the model and its position to
 * onSubItemClickListener, so taps do nothing until a host sets it.
 */
package com.sellelin.cleaner.page.permissions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.adapter.BaseAdapter
import com.sellelin.cleaner.base.adapter.BaseViewHolder
import com.sellelin.cleaner.databinding.ItemPermissionBinding
import permission.model.PermissionModel

class PermissionAdapter : BaseAdapter<PermissionModel>() {

    var onSubItemClickListener: OnItemClickListener<PermissionModel>? = null

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        // A null parent throws here; attachToRoot is false because RecyclerView attaches the row
        // itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent!!.context),
            R.layout.item_permission,
            parent,
            false
        )
        return BaseViewHolder(binding)
    }

    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder: BaseViewHolder = viewHolder as BaseViewHolder
        val binding: ItemPermissionBinding = holder.binding as ItemPermissionBinding
        // With no data list the inflated row is left unfilled.
        if (dataList == null) {
            return
        }
        val itemBean: PermissionModel = dataList!![position]
        binding.tvItemContent.text = itemBean.content
        binding.ivItemLeft.setImageResource(itemBean.leftResId)
        // The granted mark and the enable button are shown exclusively, so a granted row offers no
        // button.
        binding.ivItemRight.visibility = if (itemBean.isGranted) View.VISIBLE else View.GONE
        binding.btnItemEnable.visibility = if (itemBean.isGranted) View.GONE else View.VISIBLE
        binding.tvItemAccess.text = itemBean.permission
        binding.btnItemEnable.setOnClickListener {
            // The position is captured at bind time, so the host maps it to a row by the order of
            // the list.
            onSubItemClickListener?.onItemClick(binding.btnItemEnable.id, itemBean, position)
        }
    }

    interface OnItemClickListener<T> {
        fun onItemClick(resId: Int, item: T, position: Int)
    }
}
