// Stand-ins for the AndroidX view helpers: ViewCompat.animate (a property animator of a
// view), ViewCompat's tag keys, and ViewCompat.requestApplyInsets.
package insets

import android.view.View
import android.view.ViewPropertyAnimator

class ViewAnimator(private val animator: ViewPropertyAnimator) {
    fun alpha(value: Float): ViewAnimator = apply { animator.alpha(value) }

    fun setListener(listener: android.animation.Animator.AnimatorListener?): ViewAnimator = apply { animator.setListener(listener) }

    fun cancel() = animator.cancel()
}

object ViewCompatUtil {
    /** The keys ViewCompat stores its per-view state under. */
    val viewTags = mutableMapOf<Int, String>()

    fun animate(view: View?): ViewAnimator = ViewAnimator(view!!.animate())
}

object ViewInsets {
    fun requestApply(view: View?) {
        view?.requestApplyInsets()
    }
}
