// Stand-in for DivKit's image view that reports image changes to a callback.
package g7

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView

open class p_2(context: Context) : AppCompatImageView(context) {
    private var imageChangeCallback: (() -> Unit)? = null

    fun setImageChangeCallback(callback: a7.w_2?) {
        imageChangeCallback = callback
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        imageChangeCallback?.invoke()
    }
}
