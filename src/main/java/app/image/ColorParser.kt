/*
 * Loads spinner thumbnails through Glide. Images get a fixed decode size and rounded corners,
 * while videos go through the ImageView.loadImage extension with a placeholder.
 */
package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Album thumbnails of the vault's album spinner. */
object ColorParser {
    /** An image file's thumbnail with rounded corners of [radius] pixels. */
    fun loadThumb(view: ImageView, path: String?, size: Int, radius: Int) {
        // override with one number decodes a square of size by size pixels before RoundedCorners
        // rounds it; for example, size 120 and radius 12 give a 120-pixel square with 12-pixel
        // corners.
        Glide.with(view).load(path).apply(RequestOptions().override(size).transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius))).into(view)
    }

    /** A video's first frame, or [placeholder] while it loads or when it cannot be read. */
    fun loadVideoThumb(view: ImageView, path: String?, size: Int, placeholder: Int) = view.loadImage(path, size, placeholder)
}
