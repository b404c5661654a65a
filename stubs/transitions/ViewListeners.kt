// Stand-in for DivKit's view listeners: OneShotLayoutListener runs an action once, at the view's next layout;
// CopyDetachListener drops the image-change callbacks of the original view once its copy leaves the window.
package transitions

import android.view.View
import android.view.ViewGroup

class OneShotLayoutListener(private val action: () -> Unit, @Suppress("unused") private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        action()
    }
}

class CopyDetachListener(@Suppress("unused") private val kind: Int, private val copy: View, private val original: View) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        copy.removeOnAttachStateChangeListener(this)
        clearCallbacks(original)
    }

    private fun clearCallbacks(view: View) {
        when (view) {
            is divview.LoadableImageView -> view.setImageChangeCallback(null)
            is ViewGroup -> for (i in 0 until view.childCount) clearCallbacks(view.getChildAt(i))
        }
    }
}
