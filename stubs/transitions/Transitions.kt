// Stand-in for DivKit's transition helpers: ImageCopier draws a view into an ImageView copy, OverlayCopyCleanup takes
// the copy out of the overlay and shows the original again when the transition ends.
package transitions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroupOverlay
import android.widget.ImageView
import androidx.transition.Transition

class ImageCopier(private val source: View, private val target: ImageView) : () -> Unit {
    constructor(target: ImageView, source: View) : this(source, target)

    override fun invoke() {
        if (source.width <= 0 || source.height <= 0) return
        val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        source.draw(Canvas(bitmap))
        target.setImageBitmap(bitmap)
    }
}

class OverlayCopyCleanup(
    private val view: View,
    private val overlay: ViewGroupOverlay,
    private val copy: View,
    @Suppress("unused") private val kind: Int,
) : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition) {
        overlay.remove(copy)
        view.visibility = View.VISIBLE
        transition.removeListener(this)
    }

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
