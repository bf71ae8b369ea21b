/*
 * Deprecated alias of StickyHeader that passes the same three constructor arguments through and
 * adds no behaviour.
 */
package com.sellelin.cleaner.base.expandablerecyclerview

import android.content.Context
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads

@Deprecated(
    message = "Name too long",
    replaceWith = ReplaceWith("StickyHeader")
)
class StickyHeaderRecyclerViewContainer  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StickyHeader(context, attrs, defStyleAttr)
