/*
 * Keeps only the set of expanded group indices and derives every row from it plus the subclass's
 * group and child counts. elementAt walks the groups to turn an adapter position into a group and
 * child, and getGroupAdapterPosition walks them the other way. Item count, view types and binding
 * all go through these walks. A tap bound on a parent row toggles the set and reports the inserted
 * or removed child range to RecyclerView.
 */
package com.sellelin.cleaner.base.expandablerecyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over groups and their children: each group is one parent row followed,
 * while the group is expanded, by its child rows. A tap on a parent row expands or collapses it.
 */
abstract class ExpandableAdapter<VH : ExpandableAdapter.ViewHolder> : RecyclerView.Adapter<VH>() {

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** childPosition and childOrder are -1 for a parent row. */
    class ElementInfo(val groupPosition: Int, val childPosition: Int, val childOrder: Int)

    class ItemPosition(private val groupPosition: Int) {
        fun getGroupPosition(): Int = groupPosition
    }

    /**
     * Holds group indices, not groups; it starts empty, so every group starts collapsed.
     */
    private val expandedGroups = HashSet<Int>()
    private val animDuration = 300L

    abstract fun onCreateParentViewHolder(viewGroup: ViewGroup, viewType: Int): VH
    abstract fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): VH
    abstract fun getGroupCount(): Int
    abstract fun getChildCount(groupPosition: Int): Int
    abstract fun onBindParentViewHolder(holder: VH, groupPosition: Int, expand: Boolean, payloads: List<Any>)
    abstract fun onBindChildViewHolder(holder: VH, groupPosition: Int, childPosition: Int, payloads: List<Any>)
    open fun animateParentExpand(holder: VH, groupPosition: Int, animDuration: Long, expand: Boolean) {}

    open fun getGroupViewType(groupPosition: Int): Int = PARENT_VIEW_TYPE

    /**
     * Any type of 1 or above is a parent, so getGroupViewType overrides must return at least 1;
     * children always get -1.
     */
    fun isParentViewType(viewType: Int): Boolean = viewType >= PARENT_VIEW_TYPE

    private fun visibleChildCount(groupPosition: Int): Int =
        if (groupPosition in expandedGroups) getChildCount(groupPosition) else 0

    /** The adapter position of a group's parent row. */
    fun getGroupAdapterPosition(groupPosition: Int): Int {
        var position = 0
        // Each earlier group takes its parent row plus its visible children: with group 0 expanded
        // over 3 children and group 1 collapsed, group 2 starts at (1+3)+(1+0) = 5.
        for (g in 0 until groupPosition) position += 1 + visibleChildCount(g)
        return position
    }

    private fun elementAt(adapterPosition: Int): ElementInfo? {
        if (adapterPosition < 0) return null
        var position = adapterPosition
        // With group 0 expanded over 3 children and group 1 collapsed, position 3 passes group 0's
        // parent and lands on its child 2; position 4 passes all 4 rows of group 0 and hits group
        // 1's parent.
        for (g in 0 until getGroupCount()) {
            if (position == 0) return ElementInfo(g, -1, -1)
            position--
            val children = visibleChildCount(g)
            if (position < children) return ElementInfo(g, position, position)
            position -= children
        }
        // Positions past the last row give null.
        return null
    }

    fun getElementInfo(holder: ViewHolder): ElementInfo =
        elementAt(holder.bindingAdapterPosition) ?: ElementInfo(RecyclerView.NO_POSITION, -1, -1)

    fun getItemPosition(holder: RecyclerView.ViewHolder): ItemPosition? =
        elementAt(holder.bindingAdapterPosition)?.let { ItemPosition(it.groupPosition) }

    /**
     * The parent position of a group one past the end is the total row count, e.g. 5 for group 0
     * expanded over 3 children plus a collapsed group 1.
     */
    override fun getItemCount(): Int = getGroupAdapterPosition(getGroupCount())

    override fun getItemViewType(position: Int): Int {
        val info = elementAt(position) ?: return CHILD_VIEW_TYPE
        return if (info.childPosition < 0) getGroupViewType(info.groupPosition) else CHILD_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (isParentViewType(viewType)) onCreateParentViewHolder(parent, viewType)
        else onCreateChildViewHolder(parent, viewType)

    /**
     * An empty payload list asks for a full bind.
     */
    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val info = elementAt(position) ?: return
        if (info.childPosition < 0) {
            // The group bound here: a sticky header copy of the row has no adapter position.
            holder.itemView.setOnClickListener { toggleGroup(holder, info.groupPosition) }
            onBindParentViewHolder(holder, info.groupPosition, info.groupPosition in expandedGroups, payloads)
        } else {
            onBindChildViewHolder(holder, info.groupPosition, info.childPosition, payloads)
        }
    }

    private fun toggleGroup(holder: VH, groupPosition: Int) {
        val start = getGroupAdapterPosition(groupPosition) + 1
        val count = getChildCount(groupPosition)
        // The set changes before the notify call so that RecyclerView, reading getItemCount again,
        // sees the new row count; e.g. expanding group 0 with 3 children inserts rows 1 to 3.
        val expand = groupPosition !in expandedGroups
        if (expand) {
            expandedGroups.add(groupPosition)
            notifyItemRangeInserted(start, count)
        } else {
            expandedGroups.remove(groupPosition)
            notifyItemRangeRemoved(start, count)
        }
        animateParentExpand(holder, groupPosition, animDuration, expand)
    }

    fun notifyParentChanged(groupPosition: Int, payload: Any?) {
        notifyItemChanged(getGroupAdapterPosition(groupPosition), payload)
    }

    fun notifyChildChanged(groupPosition: Int, childPosition: Int, payload: Any?) {
        if (groupPosition in expandedGroups) {
            // Children of a collapsed group have no rows, so nothing is notified for them.
            notifyItemChanged(getGroupAdapterPosition(groupPosition) + 1 + childPosition, payload)
        }
    }

    companion object {
        private const val PARENT_VIEW_TYPE = 1
        private const val CHILD_VIEW_TYPE = -1
    }
}
