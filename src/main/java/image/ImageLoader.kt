/*
 * A single entry point that passes the view, the source and the size on to the loadImage
 * extension.
 */
package image

import android.widget.ImageView
import app.image.loadImage

/**
 * The vault's thumbnail loading: a file path, Uri or drawable id into an ImageView, sized to a
 * square of [size] pixels (app.image.loadImage).
 */
object ImageLoader {
    fun load(view: ImageView, source: Any?, size: Int) = view.loadImage(source, size)
}
