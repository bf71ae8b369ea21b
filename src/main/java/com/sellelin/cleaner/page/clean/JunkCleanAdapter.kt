/*
 * Binds junk groups and their child items into an expandable list, with a check mark on every row.
 * Group rows read groupModels and child rows read groupChildModels; the caller assigns both, and
 * when either is null the affected rows count as zero. Toggling a group copies its state to all of
 * its children. Toggling a child marks the group checked only when every child is checked, so the
 * two levels stay consistent. The expand arrow is set on full binds and animated by
 * animateParentExpand, and both use the same angles, so a rebind never makes it jump.
 */
package com.sellelin.cleaner.page.clean

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.sellelin.cleaner.R
import com.sellelin.cleaner.base.expandablerecyclerview.ExpandableAdapter
import com.sellelin.cleaner.base.expandablerecyclerview.ExpandableAdapter.ViewHolder
import com.sellelin.cleaner.databinding.JunkCleanChildItemBinding
import com.sellelin.cleaner.databinding.JunkCleanParentItemBinding
import app.list.model.ChildModel
import app.list.model.ParentModel

/**
 * Expandable list of groups and their children; a group's position is also its key in
 * groupChildModels.
 */
class JunkCleanAdapter : ExpandableAdapter<ViewHolder>() {

    var groupModels: ArrayList<ParentModel>? = null
    /**
     * A missing key, or a null list under a key, counts as a group with zero children.
     */
    var groupChildModels: Map<Int, ArrayList<ChildModel>>? = null

    override fun onCreateParentViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = JunkCleanParentItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return JunkParentViewHolder(binding)
    }

    override fun onCreateChildViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val binding = JunkCleanChildItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return JunkChildViewHolder(binding)
    }

    override fun getGroupCount(): Int {
         return groupModels?.size ?: 0
    }

    /**
     * Out-of-range positions give 0 instead of failing. For example, with 5 groups, position 5 or
     * -1 gives 0, and with no groups every position gives 0.
     */
    override fun getChildCount(groupPosition: Int): Int {
        val maxIndex: Int = getGroupCount() - 1
        if (maxIndex<0)return 0
        return if (groupPosition in 0..maxIndex){
             groupChildModels?.get(groupPosition)?.size ?: 0
        }else{
            0
        }
    }

    override fun onBindParentViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        expand: Boolean,
        payloads: List<Any>,
    ) {
        holder as JunkParentViewHolder

        // A null group list leaves the holder unbound.
        val data = groupModels?.get(groupPosition)?:return

        holder.binding.title.text = data.content
        holder.binding.sizeString.text = data.sizeString
        // The group's new state overwrites every child's state, whatever each child was before.
        holder.binding.ivChecked.setOnClickListener {
            data.checked = !data.checked
            val children = groupChildModels?.get(groupPosition)
            if (children.isNullOrEmpty().not()) {
                children?.forEach {
                    it.checked = data.checked
                }
            }
            // This is a full refresh, because every visible child row of the group may have
            // changed its mark.
            notifyDataSetChanged()
        }
         holder.binding.ivChecked.setImageResource(if (data.checked)R.drawable.ic_selected_2 else R.drawable.ic_selected_not)

        // While a group is still loading, its progress bar replaces the check mark and size, so it
        // can't be toggled.
        if (data.isLoading) {
            holder.binding.progressBar.visibility = View.VISIBLE
            holder.binding.ivChecked.visibility = View.GONE
            holder.binding.sizeString.visibility = View.GONE
        } else {
            holder.binding.progressBar.visibility = View.GONE
            holder.binding.ivChecked.visibility = View.VISIBLE
            holder.binding.sizeString.visibility = View.VISIBLE
        }

        // The rotation is set only on full binds; partial binds that carry payloads leave the
        // arrow to animateParentExpand.
        if (payloads.isEmpty()) {
            holder.binding.arrowImage.setRotation(if (expand) -180f else 0f)
        }
    }

    override fun onBindChildViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any>,
    ) {
        holder as JunkChildViewHolder
        val data = groupChildModels?.get(groupPosition)?.get(childPosition)?:return
        // Only children of group 0 that have an icon URI show one; every other child row hides the
        // icon, so a recycled row never keeps an old image.
        if (groupPosition ==0&& data.appIconUri!=null){
            holder.binding.ivAppIcon.setImageURI(data.appIconUri)
            holder.binding.ivAppIcon.visibility = View.VISIBLE
        }else{
            holder.binding.ivAppIcon.visibility = View.GONE
        }



        holder.binding.title.text = data.content
        holder.binding.sizeString.text = data.sizeString
        holder.binding.ivChecked.setOnClickListener{
            data.checked = !data.checked
            val allChild =  groupChildModels?.get(groupPosition)
            if (allChild ==  null)return@setOnClickListener

            // For example, with three children of which two are checked, checking the third sets
            // the group to checked. Unchecking any child sets it back to unchecked.
            val isAllChecked = allChild.all { it.checked }
            val groupData = groupModels?.get(groupPosition)
            groupData?.checked = isAllChecked
            // Only these two rows are redrawn, since siblings do not change when a single child is
            // toggled.
            notifyChildChanged(groupPosition,childPosition,null)
            notifyParentChanged(groupPosition,null)
        }
        holder.binding.ivChecked.setImageResource(if (data. checked)R.drawable.ic_selected_2 else R.drawable.ic_selected_not)
    }


    override fun animateParentExpand(
        holder: ViewHolder,
        groupPosition: Int,
        animDuration: Long,
        expand: Boolean,
    ) {        val parentVH = holder as JunkParentViewHolder
        val imageView: ImageView = parentVH.binding.arrowImage
        // The arrow rotates to -180 when expanding and back to 0 when collapsing, the same angles
        // the bind uses.
        imageView.animate()
            .setDuration(animDuration)
            .rotation(if (expand) -180F else 0F)
            .setUpdateListener {
            }
            .start()
    }
}
