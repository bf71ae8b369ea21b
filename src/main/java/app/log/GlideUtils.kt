/*
 * Wraps Glide to load drawable resources into an ImageView through a circular crop, and rasterizes
 * drawables into bitmaps. loadImageSimple forwards to loadImage with 0 for both the placeholder
 * and error resource ids. Glide.with is given the ImageView's own context, so no separate context
 * has to be passed in.
 */
package app.log

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class GlideUtils private constructor() {

    companion object {
        val instance: GlideUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GlideUtils()
        }
    }

    /**
     * Every image goes through the CircleCrop bitmap transform, including the placeholder and error
     * resources.
     */
    fun loadImage(resourceId: Int, imageView: ImageView, placeholderResourceId: Int, errorResourceId: Int) {
        Glide.with(imageView.context)
            .load(resourceId)
            .placeholder(placeholderResourceId)
            .error(errorResourceId)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(imageView)
    }

    fun loadImageSimple(resourceId: Int, imageView: ImageView) {
        loadImage(resourceId, imageView, 0, 0)
    }

    /**
     * The drawable needs a positive intrinsic width and height, because createBitmap rejects sizes
     * of zero or less; when it succeeds the result is never null.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // draw paints only inside the bounds, so they are set to the full intrinsic size first;
        // the drawable keeps these bounds after the call.
        drawable.setBounds(0, 0, width, height)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)

        return bitmap
    }
}
