package com.sellelin.cleaner.base.expandablerecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.jvm.JvmOverloads

/**
 * Container of an [ExpandableRecyclerView] that keeps the parent row of the top group pinned
 * above the list, through a [StickyHeaderDecoration].
 */
open class StickyHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var header: View? = null

    private val decoration = StickyHeaderDecoration { view, offsetY ->
        if (header !== view) {
            header?.let { removeView(it) }
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            header = view
        }
        view.translationY = offsetY
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child is ExpandableRecyclerView) child.addItemDecoration(decoration)
    }
}
