package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * The vault's thumbnail loading: a file path, Uri or drawable id into an ImageView, sized to a
 * square of [size] pixels.
 */
object ImageLoader {
    fun load(view: ImageView, source: Any?, size: Int) {
        Glide.with(view).load(source).apply(RequestOptions().override(size)).into(view)
    }
}
