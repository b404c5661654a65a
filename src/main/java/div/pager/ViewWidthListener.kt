/*
 * Sends the ViewPager2's width to widthListener once before the next draw, then on each layout
 * pass where the width differs from the last one seen. close removes only the layout listener,
 * since doOnPreDraw runs just once.
 */
package div.pager

import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.viewpager2.widget.ViewPager2
import div.core.Disposable

internal class ViewWidthListener(
    private val view: ViewPager2,
    private val widthListener: (Int) -> Unit,
) : Disposable, View.OnLayoutChangeListener {

    /**
     * Starts at the width at construction; the pre-draw report does not update it, so a first
     * layout with that same width is not reported again.
     */
    private var lastWidth: Int = view.width

    init {
        view.addOnLayoutChangeListener(this)

        view.doOnPreDraw {
            widthListener(view.width)
        }
    }

    override fun close() {
        view.removeOnLayoutChangeListener(this)
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val newWidth = v.width
        if (lastWidth != newWidth) {
            lastWidth = newWidth
            widthListener(newWidth)
        }
    }
}
