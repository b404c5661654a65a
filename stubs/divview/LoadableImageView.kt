// Stand-in for DivKit's image view that reports image changes to a callback.
package divview

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView

open class LoadableImageView(context: Context) : AppCompatImageView(context) {
    private var imageChangeCallback: (() -> Unit)? = null

    fun setImageChangeCallback(callback: transitions.ImageCopier?) {
        imageChangeCallback = callback
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        imageChangeCallback?.invoke()
    }
}
