package com.sellelin.cleaner.base.expandablerecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Holds an ExpandableRecyclerView and shows the parent row of the group at the top as a header
 * over it, pushed up by the next group.
 */
open class StickyHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var header: View? = null

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child is ExpandableRecyclerView) {
            child.addItemDecoration(StickyHeaderDecoration { view, offsetY -> showHeader(view, offsetY) })
        }
    }

    private fun showHeader(view: View, offsetY: Float) {
        if (header !== view) {
            header?.let { removeView(it) }
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            header = view
        }
        view.translationY = offsetY
    }
}
