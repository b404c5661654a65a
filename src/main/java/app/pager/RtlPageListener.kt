/*
 * Wraps a page-change listener so that positions are mirrored when the pager is right to left and
 * has an adapter. Index i of n becomes n - i - 1, so page 1 of 5 is reported as 3. Scroll state
 * changes pass through unchanged.
 */
package app.pager

import app.compat.ViewUtils
import app.widget.PageChangeListener

class RtlPageListener(
    val pager: RtlViewPager,
    val listener: PageChangeListener
) : PageChangeListener {

    override fun onPageSelected(position: Int) {
        val adapter = pager.adapter
        val mapped = if (ViewUtils.isRtl(pager) && adapter != null) adapter.count - position - 1 else position
        listener.onPageSelected(mapped)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        var mappedPosition = position
        var mappedOffset = positionOffset
        var mappedOffsetPixels = positionOffsetPixels
        val adapter = pager.adapter
        
        if (ViewUtils.isRtl(pager) && adapter != null) {
            val count = adapter.count
            var currentOffsetPx = positionOffsetPixels
            
            // Example: width 1000, count 5, position 1, offset 300 px. One loop step gives
            // position 2 and remainder -700, so the listener receives page 2, 700 px and 0.7. With
            // no offset the loop is skipped, and page 1 maps to 3.
            while (mappedPosition < count && currentOffsetPx > 0) {
                mappedPosition++
                currentOffsetPx -= pager.width
            }
            mappedPosition = (count - mappedPosition) - 1
            mappedOffsetPixels = -currentOffsetPx
            mappedOffset = mappedOffsetPixels / pager.width.toFloat()
        }
        listener.onPageScrolled(mappedPosition, mappedOffset, mappedOffsetPixels)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener.onPageScrollStateChanged(state)
    }
}
