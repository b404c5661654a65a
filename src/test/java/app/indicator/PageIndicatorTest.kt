/*
 * Drives an IndicatorView from a ViewPager2 and checks where the indicator puts its items under
 * two styles. The pager and the indicator share one 300 px wide column, and page changes reach the
 * indicator through a PageChangeDispatcher. After each setStyle the test reads
 * indicator.controller again, because the controller taken under the scale style answers
 * differently from the one taken under the worm style.
 */
package app.indicator

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import widgets.IndicatorView

@RunWith(RobolectricTestRunner::class)
class PageIndicatorTest {

    /**
     * ViewPager2 requires every page to fill it, so each holder's view gets match-parent layout
     * parameters; otherwise the pages are blank.
     */
    private class Pages : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 10
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    private fun circle(radius: Float, color: Int) = CircleItem(color, CircleSpacing(radius))

    @Test
    fun indicatorFollowsTheViewPager() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPager2(activity).apply { adapter = Pages() }
        val indicator = IndicatorView(activity)
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(pager, 300, 400)
            addView(indicator, 300, 40)
        })
        indicator.setItemCount(10)
        indicator.setStyle(IndicatorStyle(IndicatorAnimation.SCALE, circle(10f, 1), circle(5f, 2), circle(2f, 2), DefaultSpacing(30f)))
        pager.registerOnPageChangeCallback(PageChangeDispatcher(indicator, 0))
        shadowOf(Looper.getMainLooper()).idle()

        // 300 px fit 10 items 30 px apart; the selected one grows into the active circle
        pager.setCurrentItem(9, false)
        val scale = indicator.controller
        assertEquals(9, scale.currentPosition)
        // Item 9 is 20 px wide, twice the first circle's radius of 10, while its neighbour is 10
        // px, twice the second circle's radius of 5.
        assertEquals(20f, scale.itemRect(9).width())
        assertEquals(10f, scale.itemRect(8).width())

        // a stretched row of 4 rounded rects keeps the selected page inside it
        val rect = RoundedRectItem(1, RoundedRectSpacing(8f, 4f, 2f), null, null)
        indicator.setStyle(IndicatorStyle(IndicatorAnimation.WORM, rect, rect, rect, StretchSpacing(20f, 4)))
        val worm = indicator.controller
        // With 4 slots showing and page 9 selected, the window starts at 9 - 4 + 1 = 6.
        assertEquals(6, worm.firstVisible)
        // Four items and three 20 px gaps fill the width: (300 - 3 × 20) / 4 = 60 px each, so the
        // last one ends at 300.
        assertEquals(60f, worm.itemRect(9).width())
        assertEquals(300f, worm.itemRect(9).right)

        pager.setCurrentItem(2, false)
        assertEquals(listOf(0, 2), listOf(worm.firstVisible, worm.currentPosition))
        // A second dispatcher, fed by hand, plays a drag a quarter of the way on from page 2,
        // which is 75 of the 300 px.
        PageChangeDispatcher(indicator, 0).onPageScrolled(2, 0.25f, 75)
        // the worm has reached halfway to page 3 and not yet pulled its back end after it
        assertEquals(worm.itemRect(2).left, worm.selectedRect().left)
        // The step to page 3 is 80 px (a 60 px item plus a 20 px gap), so at offset 0.25 the front
        // edge has moved 40 px.
        assertEquals(worm.itemRect(2).right + 40f, worm.selectedRect().right)
        assertNull(scale.selectedRect())
    }
}
