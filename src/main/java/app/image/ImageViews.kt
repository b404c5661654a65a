/*
 * Single Glide entry point for image views. Options are added only for arguments that differ from
 * the default 0, so loadImage(path) loads at the source size with no placeholder.
 */
package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads a file path, Uri or drawable id into this view through Glide. A [size] above 0 decodes the
 * image at that many pixels; a [placeholder] drawable shows while loading and when it fails.
 */
fun ImageView.loadImage(source: Any?, size: Int = 0, placeholder: Int = 0) {
    var options = RequestOptions()
    if (size > 0) options = options.override(size)
    // The same drawable serves as both placeholder and error image, so a failed load looks like
    // one still loading. A placeholder of 0 leaves both unset.
    if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder)
    Glide.with(this).load(source).apply(options).into(this)
}
