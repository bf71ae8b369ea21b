package com.sellelin.cleaner.base.expandablerecyclerview

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator of an expandable list: rows of an expanding or collapsing group fade in and out
 * when [enableAlpha] is set, otherwise they appear and vanish at once.
 */
class ExpandableItemAnimator(
    recyclerView: RecyclerView,
    private val enableAlpha: Boolean = true
) : DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        if (enableAlpha) return super.animateAdd(holder)
        dispatchAddFinished(holder)
        return false
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        if (enableAlpha) return super.animateRemove(holder)
        dispatchRemoveFinished(holder)
        return false
    }
}
