package com.sellelin.cleaner.base.expandablerecyclerview

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Animates the rows that a group's expand or collapse adds and removes; without alpha the rows
 * appear and go at once instead of fading.
 */
class ExpandableItemAnimator(
    recyclerView: ExpandableRecyclerView,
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
