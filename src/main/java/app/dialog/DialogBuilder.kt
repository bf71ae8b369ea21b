/*
 * Builds an Android dialog with a transparent window background, either from a layout resource or
 * from a ready view, once a context has been set through the chained setters. The setters only
 * store values. build inflates the layout and keeps the inflated view, so findViewById and
 * setOnClickListeners work only after build; buildWithView does not record its view for them.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

class DialogBuilder {
    private var contentView: View? = null
    private var context: Context? = null
    private var layoutId = 0

    private var title: String? = null

    fun findViewById(id: Int): View {
        return contentView!!.findViewById(id)
    }

    fun setTitle(title: String?): DialogBuilder {
        this.title = title
        return this
    }

    /**
     * Returns null when no context was set, and layoutId stays 0 unless setLayoutId ran before
     * this call.
     */
    fun build(): Dialog? {
        if (context == null) return null
        val dialog = Dialog(context!!)
        contentView = LayoutInflater.from(context).inflate(layoutId, null)
        dialog.setContentView(contentView!!)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        if (title != null) dialog.setTitle(title)
        return dialog
    }

    fun buildWithView(content: View?): Dialog? {
        if (context == null) return null
        val dialog = Dialog(context!!)
        dialog.setContentView(content!!)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        if (title != null) dialog.setTitle(title)
        return dialog
    }

    fun setLayoutId(layoutId: Int): DialogBuilder {
        this.layoutId = layoutId
        return this
    }

    /**
     * Looks up each id in the view kept by build and stops at the first id it cannot find, so
     * later ids receive no listener.
     */
    fun setOnClickListeners(clickListener: View.OnClickListener?, vararg ids: Int) {
        for (id in ids) {
            val view = contentView!!.findViewById<View>(id) ?: return
            view.setOnClickListener(clickListener)
        }
    }

    fun setContext(context: Context?): DialogBuilder {
        this.context = context
        return this
    }
}
