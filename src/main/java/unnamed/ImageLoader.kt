/*
 * Builds one Glide load per ImageLoader. with makes a new instance, load and applyOptions set its
 * state, and into starts the request.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image from its address into an ImageView (over Glide). */
class ImageLoader private constructor(private val context: Context) {
    /**
     * Starts empty, so calling into without load returns without starting Glide.
     */
    private var url: String = ""
    /**
     * Stays a centre crop unless applyOptions replaces it.
     */
    private var options = ImageOptions()

    fun load(url: String): ImageLoader = apply { this.url = url }

    fun applyOptions(options: ImageOptions): ImageLoader = apply { this.options = options }

    /** An empty address loads nothing. */
    fun into(imageView: ImageView) {
        if (url.isEmpty()) return
        Glide.with(context).load(url).apply(options.toRequestOptions()).into(imageView)
    }

    companion object {
        @JvmStatic
        fun with(context: Context): ImageLoader = ImageLoader(context)
    }
}
