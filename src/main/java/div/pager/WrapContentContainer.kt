/*
 * Hosts one pager page and lets the page wrap its content across the scroll direction.
 * orientationProvider is read on every measure, and 0 means horizontal.
 */
package div.pager

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.ViewGroup
import div.compat.FocusCompat
import div.core.DivContext
import div.widget.ContainerFrameLayout

@SuppressLint("ViewConstructor")
internal class WrapContentContainer(
    context: DivContext,
    private val orientationProvider: () -> Int,
) : ContainerFrameLayout(context, null, 0) {

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        // FocusCompat is applied only on API 26 and above.
        if (Build.VERSION.SDK_INT >= 26) {
            FocusCompat.configure(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An empty container measures normally, and only the first child's layout params are
        // checked.
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val isHorizontal = orientationProvider() == 0

        val layoutParams = getChildAt(0).layoutParams
        var width = widthMeasureSpec
        // In vertical paging, a child whose width is neither MATCH_PARENT nor -3 gets an
        // UNSPECIFIED width so it can take its own size; horizontal paging does the same for
        // height.
        if (!isHorizontal && (
                    layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT &&
                            layoutParams.width != -3)
        ) {
            width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }

        var height = heightMeasureSpec
        if (isHorizontal && (
                    layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT &&
                            layoutParams.height != -3)
        ) {
            height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }

        super.onMeasure(width, height)
    }
}
