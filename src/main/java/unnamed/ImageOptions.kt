/*
 * Converts to Glide RequestOptions that always centre-crop.
 */
package unnamed

import com.bumptech.glide.request.RequestOptions

/** How a loaded image is shown: centre-cropped by default. */
class ImageOptions {
    internal fun toRequestOptions(): RequestOptions = RequestOptions().centerCrop()
}
